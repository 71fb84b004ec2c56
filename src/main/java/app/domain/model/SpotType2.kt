/*
 * Lists spot kinds and parses them from text.
 */
package app.domain.model

enum class SpotType2(private val value: String) {
    HOME("HOME"),
    OFFICE("OFFICE"),
    FAVORITE("FAVORITE");

    companion object {
        private val byValue = entries.associateBy { it.value }
        /**
         * Matching ignores case, so "office" gives OFFICE; null or unmatched text gives FAVORITE.
         */
        fun fromValue(value: String?): SpotType2 =
            byValue[value?.uppercase()] ?: FAVORITE
    }
}
