/*
 * Gathers a message key, named arguments, a locale and a default through chained setters, then
 * passes them to TranslationService.getMessage when build is called.
 */
package com.zaltavel.ignotus.translation

import java.util.HashMap
import java.util.Locale
import org.springframework.context.i18n.LocaleContextHolder

class TranslationBuilder(private val translationService: TranslationService) {
    /**
     * setKey must run before build; otherwise reading this lateinit key throws.
     */
    private lateinit var key: String
    private var args = HashMap<String, Any?>()
    /**
     * Taken from LocaleContextHolder when the builder is created, not at build time.
     */
    private var locale: Locale = LocaleContextHolder.getLocale()
    private var defaultValue: String = ""

    fun build(): String {
        return translationService.getMessage(
            key,
            args,
            locale,
            defaultValue
        )
    }

    fun setKey(key: String): TranslationBuilder {
        this.key = key
        return this
    }

    fun setLocale(locale: Locale): TranslationBuilder {
        this.locale = locale
        return this
    }

    fun setDefault(default: String): TranslationBuilder {
        this.defaultValue = default
        return this
    }

    fun add(key: String, value: Any?): TranslationBuilder {
        args[key] = value
        return this
    }

}
