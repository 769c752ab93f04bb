package com.zaltavel.ignotus.support.util

import com.zaltavel.ignotus.translation.TranslationBuilder
import com.zaltavel.ignotus.translation.TranslationService
import java.util.Locale
import org.springframework.context.i18n.LocaleContextHolder

object Translation {
    /**
     * Set by TranslationService.init; any call here before that throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var service: TranslationService

    /**
     * Overloads without a locale use the current thread's LocaleContextHolder locale; the empty
     * default makes a missing key return "".
     */
    @JvmStatic
    fun lang(key: String): String {
        return service.getMessage(key, emptyMap(), LocaleContextHolder.getLocale(), "")
    }

    @JvmStatic
    fun lang(key: String, locale: Locale): String {
        return service.getMessage(key, emptyMap(), locale, "")
    }

    @JvmStatic
    fun lang(key: String, args: Map<String, Any?>): String {
        return service.getMessage(key, args, LocaleContextHolder.getLocale(), "")
    }

    @JvmStatic
    fun lang(key: String, args: Map<String, Any?>, locale: Locale): String {
        return service.getMessage(key, args, locale, "")
    }

    @JvmStatic
    fun builder(): TranslationBuilder = service.builder()
}
