/*
 * Resolves a view content type string to one of four kinds by its lowercase value.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import java.util.Locale

enum class ViewContentType(val value: String) {
    URL("url"),
    IMAGE("image"),
    HTML("html"),
    SCHEME("scheme");

    companion object {
        private val map: Map<String, ViewContentType> = values().associateBy { it.value }
        /**
         * Matching ignores case: "HTML" becomes "html" and gives HTML, while null or unknown
         * strings give null.
         */
        fun fromValue(type: String?): ViewContentType? = map[type?.lowercase(Locale.ROOT)]
    }
}
