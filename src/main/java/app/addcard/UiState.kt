/*
 * Immutable screen state whose defaults are an empty description and neither flag set.
 */
package app.addcard

data class UiState(
    val description: String = "",
    val isFinishing: Boolean = false,
    val isRegistrationCompleted: Boolean = false
)
