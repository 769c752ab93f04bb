/*
 * Looks up translated messages by key through a shared TranslationService, optionally under a key
 * prefix. The static lang overloads use one prefix-less instance and, unless given a locale, take
 * the current one from LocaleContextHolder. The service must be assigned before any lookup or
 * builder call, or lateinit access throws.
 */
package com.zaltavel.ignotus.support.util

import com.zaltavel.ignotus.translation.TranslationBuilder
import com.zaltavel.ignotus.translation.TranslationService
import org.springframework.context.i18n.LocaleContextHolder
import java.util.Locale

class Translation private constructor(baseKey: String = "") {
    /**
     * Normalizes the prefix: blank gives "", "user" becomes "user." and "user." stays as is.
     */
    val baseKey: String =
        if (baseKey.isBlank()) "" else (if (baseKey.endsWith(".")) baseKey else "$baseKey.")

    /**
     * With no default given, the fallback is the full prefixed key, for example "user.name".
     */
    fun getMessage(
        key: String,
        args: Map<String, Any> = emptyMap(),
        locale: Locale = LocaleContextHolder.getLocale(),
        default: String = baseKey + key
    ) = service.getMessage(baseKey + key, args, locale, default)

    companion object {
        @JvmStatic
        lateinit var service: TranslationService
        private val instance = Translation()

        @JvmStatic
        fun lang(key: String) = instance.getMessage(key, emptyMap(), LocaleContextHolder.getLocale())

        @JvmStatic
        fun lang(key: String, locale: Locale) = instance.getMessage(key, emptyMap(), locale)

        @JvmStatic
        fun lang(key: String, args: Map<String, Any>) =
            instance.getMessage(key, args, LocaleContextHolder.getLocale())

        @JvmStatic
        fun lang(key: String, args: Map<String, Any>, locale: Locale) = instance.getMessage(key, args, locale)

        @JvmStatic
        fun builder() = service.builder()

        // Each call builds a new instance carrying its own prefix.
        @JvmStatic
        fun getTranslationService(baseKey: String) = Translation(baseKey)
    }
}
