/*
 * Finds a message template among all MessageProvider beans, trying several locale strings in turn,
 * and renders it with StringTemplate when arguments are given. init must run before lookups: it
 * fills providers in descending priority and registers this instance on Translation.service.
 * getMessage calls the private getTemplate, which calls the public one per locale string, which
 * asks each provider until one reports a hit.
 */
package com.zaltavel.ignotus.translation

import com.zaltavel.ignotus.support.util.Translation
import com.zaltavel.ignotus.translation.provider.MessageProvider
import java.util.Locale
import javax.annotation.PostConstruct
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Autowired
import org.springframework.context.ApplicationContext
import org.springframework.stereotype.Component
import org.stringtemplate.v4.ST

@Component
class TranslationService {
    private val log = LoggerFactory.getLogger(this::class.java)
    /**
     * Filled in init.
     */
    lateinit var providers: List<MessageProvider>

    @PostConstruct
    fun init() {
        val beansOfType = application.getBeansOfType(MessageProvider::class.java)
        providers = beansOfType.values.sortedByDescending(MessageProvider::priority)
        Translation.service = this
    }

    @Autowired
    final lateinit var application: ApplicationContext


    fun getTemplate(
        localeStr: String,
        key: String,
        args: Map<String, Any?>,
        locale: Locale
    ): Pair<Boolean, String> {
        providers.forEach {
            it.getTemplate(localeStr, key, args, locale).apply {
                if (first) {
                    // The first provider returning true wins, so higher-priority providers shadow
                    // lower ones for the same key.
                    return this
                }
            }
        }
        return Pair(false, "")
    }

    // Falls back from the full locale to language_country, then language, then English.
    private fun getTemplate(
        locale: Locale,
        key: String,
        args: Map<String, Any?>,
    ): Pair<Boolean, String> {
        // For de_AT this tries de_at twice, then de, then en; for plain fr the second candidate is
        // fr_.
        listOf(
            locale.toString().lowercase(Locale.ROOT),
            (locale.language + '_' + locale.country).lowercase(Locale.ROOT),
            locale.language.lowercase(Locale.ROOT),
            "en"
        ).forEach {
            getTemplate(it, key, args, locale).apply {
                if (first) {
                    return this
                }
            }
        }
        return Pair(false, "")
    }

    fun getMessage(key: String, args: Map<String, Any?>, locale: Locale, default: String): String {
        val template = getTemplate(locale, key, args)
        // With no template and a blank default the result is empty, even if args are present.
        if (!template.first && default.isBlank()) {
            return ""
        }
        val message = if (template.first) {
            template.second
        } else {
            default
        }
        // Without args the text skips StringTemplate and is returned exactly as found.
        if (args.isEmpty()) {
            return message
        }
        val st = ST(message)
        args.forEach { st.add(it.key, it.value) }
        return st.render(locale)
    }

    fun builder(): TranslationBuilder = TranslationBuilder(this)

}
