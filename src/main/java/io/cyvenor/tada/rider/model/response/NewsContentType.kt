/*
 * Maps wire strings to news content kinds through a value-keyed table built once from the
 * constants.
 */
package io.cyvenor.tada.rider.model.response

enum class NewsContentType(val value: String) {

    Text("text"),
    Image("image"),
    Video("video"),
    CallToActionButton("call_to_action_button")
    ;


    companion object {

        private val map = values().associateBy(NewsContentType::value)

        // Unknown or missing values fall back to Text
        fun fromValue(type: String?): NewsContentType {
            return map[type] ?: Text
        }

        /**
         * Same lookup as fromValue, under another name.
         */
        fun from(type: String?): NewsContentType = fromValue(type)
    }
}
