/*
 * Loads a properties file, registers it as a message provider beside AutoConfiguration in a fresh
 * Spring context, and prints one message through the static Translation helpers after refresh.
 */
package com.zaltavel.ignotus.example

import com.zaltavel.ignotus.support.util.Translation
import com.zaltavel.ignotus.translation.AutoConfiguration
import com.zaltavel.ignotus.translation.provider.MessageProvider
import java.io.File
import java.util.Locale
import java.util.Properties
import java.util.function.Supplier
import org.springframework.context.annotation.AnnotationConfigApplicationContext

/** Answers from a properties file whose keys are `<locale string>.<key>`, such as `zh_cn.greeting`. */
class PropertiesProvider(private val messages: Properties) : MessageProvider {
    override val priority = 0

    /**
     * A missing property answers (false, "") so TranslationService moves on to the next provider
     * or locale string.
     */
    override fun getTemplate(localeStr: String, key: String, args: Map<String, Any?>, locale: Locale) =
        messages.getProperty("$localeStr.$key")?.let { true to it } ?: (false to "")
}

/** Usage: <properties file> <language tag> <key> [name=value ...] */
fun main(args: Array<String>) {
    val messages = Properties().apply { File(args[0]).reader().use { load(it) } }
    AnnotationConfigApplicationContext().use { context ->
        context.register(AutoConfiguration::class.java)
        context.registerBean(MessageProvider::class.java, Supplier<MessageProvider> { PropertiesProvider(messages) })
        context.refresh()
        // Each trailing argument splits at its first '=', so "a=b=c" gives a to "b=c"; a repeated
        // name keeps its last value.
        val values = args.drop(3).associate { it.substringBefore('=') to it.substringAfter('=') }
        println(Translation.lang(args[2], values, Locale.forLanguageTag(args[1])))
    }
}
