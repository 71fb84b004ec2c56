/*
 * Holds whether the support entry is shown; it is hidden by default.
 */
package app.base

data class TadaSupportUiState(val visible: Boolean = false) {
    override fun toString(): String {
        return "TadaSupportUiState(isVisible=${visible})"
    }
}
