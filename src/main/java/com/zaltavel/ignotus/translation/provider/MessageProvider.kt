package com.zaltavel.ignotus.translation.provider

import java.util.Locale

/**
 * A true first value means found; false makes the service try the next provider or locale.
 */
interface MessageProvider {
    /** A provider with a higher priority is asked first. */
    val priority: Int

    fun getTemplate(localeStr: String, key: String, args: Map<String, Any?>, locale: Locale): Pair<Boolean, String>
}
