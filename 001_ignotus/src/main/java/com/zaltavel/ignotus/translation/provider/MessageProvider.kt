package com.zaltavel.ignotus.translation.provider

import java.util.Locale

/**
 * A true first value means found; false makes the service try the next provider or locale.
 */
interface MessageProvider {
    fun getTemplate(localeStr: String, key: String, args: Map<String, Any?>, locale: Locale): Pair<Boolean, String>
}
