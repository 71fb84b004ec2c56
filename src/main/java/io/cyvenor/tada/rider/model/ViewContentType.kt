/*
 * Maps lowercase type strings to kinds of view content.
 */
package io.cyvenor.tada.rider.model

import java.util.Locale

enum class ViewContentType(val value: String) {

    URL("url"),
    IMAGE("image"),
    HTML("html"),
    SCHEME("scheme");

    companion object {
        private val map = values().associateBy(ViewContentType::value)

        /**
         * Lowercases before the lookup, so "URL" matches URL. Null or unknown values give null.
         */
        fun fromValue(value: String?) = map[value?.lowercase(Locale.ROOT)]
    }
}
