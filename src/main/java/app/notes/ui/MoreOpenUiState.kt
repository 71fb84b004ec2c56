/*
 * Holds a panel's display state: hidden by default, with the live-location flag and note both
 * unset as null.
 */
package app.notes.ui

data class MoreOpenUiState(
    val isVisible: Boolean = false,
    val shareLiveLocation: Boolean? = null,
    val note: String? = null
)
