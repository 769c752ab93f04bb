/*
 * Exercises the static Translation entry points against one Spring context that every test shares,
 * holding two map-backed providers of priority 0 and 10 with overlapping keys, to check locale
 * fallback, argument rendering, base keys, the builder and priority order.
 */
package com.zaltavel.ignotus.translation

import com.zaltavel.ignotus.support.util.Translation
import com.zaltavel.ignotus.translation.provider.MessageProvider
import java.util.Locale
import java.util.function.Supplier
import org.junit.jupiter.api.AfterAll
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.springframework.context.annotation.AnnotationConfigApplicationContext
import org.springframework.context.i18n.LocaleContextHolder

class MapProvider(override val priority: Int, private val messages: Map<String, String>) : MessageProvider {
    override fun getTemplate(localeStr: String, key: String, args: Map<String, Any?>, locale: Locale) =
        messages["$localeStr.$key"]?.let { true to it } ?: (false to "")
}

class TranslationTest {
    companion object {
        /**
         * Built once and shared; registration order is irrelevant because TranslationService.init
         * sorts providers by priority.
         */
        val context = AnnotationConfigApplicationContext().apply {
            register(AutoConfiguration::class.java)
            registerBean("low", MessageProvider::class.java, Supplier<MessageProvider> {
                MapProvider(0, mapOf("en.shared" to "low", "en.lowOnly" to "only low"))
            })
            registerBean("high", MessageProvider::class.java, Supplier<MessageProvider> {
                MapProvider(10, mapOf(
                    "en.greeting" to "Hello", "zh.greeting" to "你好", "en.welcome" to "Hello, <name>",
                    "en.user.title" to "User", "en.shared" to "high"
                ))
            })
            refresh()
        }

        @JvmStatic
        @AfterAll
        fun close() = context.close()
    }

    @Test
    fun start() {
        // Translation.service is assigned in TranslationService.init, so this checks that the
        // helpers point at the context's bean.
        assertSame(context.getBean(TranslationService::class.java), Translation.service)
        assertEquals("Hello", Translation.lang("greeting", Locale.ENGLISH))
    }

    @Test
    fun lookup() {
        // zh_CN tries zh_cn, zh_cn, zh, en, and the high provider hits at zh; for US the en entry
        // matches.
        assertEquals("你好", Translation.lang("greeting", Locale.SIMPLIFIED_CHINESE))
        assertEquals("Hello", Translation.lang("greeting", Locale.US))
        LocaleContextHolder.setLocale(Locale.CHINESE)
        try {
            // Without a locale the test expects the one from LocaleContextHolder, which is reset
            // in finally so it cannot leak into other tests on this thread.
            assertEquals("你好", Translation.lang("greeting"))
        } finally {
            LocaleContextHolder.resetLocaleContext()
        }
        assertEquals("missing", Translation.lang("missing", Locale.US))
    }

    @Test
    fun arguments() {
        assertEquals("Hello, Ann", Translation.lang("welcome", mapOf("name" to "Ann"), Locale.ENGLISH))
        // With no args getMessage returns the template unparsed, so the placeholder stays.
        assertEquals("Hello, <name>", Translation.lang("welcome", Locale.ENGLISH))
    }

    @Test
    fun baseKey() {
        assertEquals("User", Translation.getTranslationService("user").getMessage("title", locale = Locale.US))
        assertEquals("User", Translation.getTranslationService("user.").getMessage("title", locale = Locale.US))
        assertEquals("user.name", Translation.getTranslationService("user").getMessage("name", locale = Locale.US))
    }

    @Test
    fun builder() {
        assertEquals("Hello, Ann",
            Translation.builder().setKey("welcome").setLocale(Locale.US).add("name", "Ann").build())
        assertEquals("Hi, Bo",
            Translation.builder().setKey("missing").setDefault("Hi, <name>").add("name", "Bo").build())
        // A missing key with no default yields an empty string, matching getMessage's early return
        // for a blank default.
        assertEquals("", Translation.builder().setKey("missing").build())
    }

    @Test
    fun priority() {
        // shared exists in both providers; high (10) is sorted first and wins, while lowOnly
        // misses high and falls through to low.
        assertEquals("high", Translation.lang("shared", Locale.US))
        assertEquals("only low", Translation.lang("lowOnly", Locale.US))
    }
}
