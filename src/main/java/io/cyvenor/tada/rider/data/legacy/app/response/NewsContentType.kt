/*
 * Maps the type strings used in news content to enum constants through a lookup built once from
 * each constant's value.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

enum class NewsContentType(val value: String) {
    Text("text"),
    Image("image"),
    Video("video"),
    CallToActionButton("call_to_action_button");

    companion object {
        private val map = values().associateBy(NewsContentType::value)

        fun fromValue(value: String?): NewsContentType {
            // Null or unknown strings fall back to Text, so "audio" yields Text.
            return map[value] ?: Text
        }
    }
}
