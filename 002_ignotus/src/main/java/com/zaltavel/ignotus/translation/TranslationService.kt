package com.zaltavel.ignotus.translation

import com.zaltavel.ignotus.support.util.Translation
import com.zaltavel.ignotus.translation.provider.MessageProvider
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.ApplicationContext
import org.springframework.stereotype.Component
import org.stringtemplate.v4.ST
import java.util.Locale
import javax.annotation.PostConstruct

@Component
class TranslationService {
    private val log = LoggerFactory.getLogger(javaClass)
    @Autowired
    lateinit var application: ApplicationContext
    lateinit var providers: List<MessageProvider>

    @PostConstruct
    fun init() {
        val beansOfType = application.getBeansOfType(MessageProvider::class.java)
        // Providers are sorted highest priority first, so the first provider reporting a hit wins
        // over lower-priority ones for the same key.
        providers = beansOfType.values.sortedByDescending(MessageProvider::priority)
        // This connects the static Translation helpers to this bean, which they depend on.
        Translation.service = this
    }

    private fun getTemplate(localeStr: String, key: String, args: Map<String, Any>, locale: Locale): Pair<Boolean, String> {
        providers.forEach {
            val template = it.getTemplate(localeStr, key, args, locale)
            if (template.first) {
                return template
            }
        }
        return false to ""
    }

    /**
     * For example, Locale zh_CN tries "zh_cn", "zh_cn", "zh", then "en".
     */
    private fun getTemplate(locale: Locale, key: String, args: Map<String, Any>): Pair<Boolean, String> {
        // Try the full locale, then language_country, then language alone, finally English
        arrayOf(
            locale.toString().lowercase(), (locale.language + '_' + locale.country).lowercase(), locale.language.lowercase(), "en"
        ).forEach {
            val template = getTemplate(it, key, args, Locale(it))
            if (template.first) {
                return template
            }
        }
        return false to ""
    }

    fun getMessage(key: String, args: Map<String, Any>, locale: Locale, default: String): String {
        val template = getTemplate(locale, key, args)
        // If no template is found and the default is blank or whitespace, the result is "" rather
        // than the whitespace.
        if (!template.first && default.isBlank()) {
            return ""
        }
        val message = if (template.first) template.second else default
        // Without args, the text is returned unrendered, so StringTemplate expressions in it stay
        // literal.
        if (args.isEmpty()) {
            return message
        }
        val st = ST(message)
        args.forEach {
            st.add(it.key, it.value)
        }
        return st.render(locale)
    }

    fun builder() = TranslationBuilder(this)
}
