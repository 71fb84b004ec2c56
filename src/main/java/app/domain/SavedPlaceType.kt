/*
 * Maps a saved-place label to its kind, ignoring case.
 */
package app.domain

enum class SavedPlaceType(val label: String) {
    HOME("HOME"),
    OFFICE("OFFICE"),
    FAVORITE("FAVORITE");

    companion object {
        private val byLabel = entries.associateBy { it.label }

        fun fromLabel(label: String?): SavedPlaceType {
            // Null or unknown labels fall back to FAVORITE; "office" gives OFFICE.
            return label
                ?.let { byLabel[it.uppercase()] }
                ?: FAVORITE
        }
    }
}
