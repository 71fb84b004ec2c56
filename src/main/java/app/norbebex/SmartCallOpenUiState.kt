package app.norbebex

/**
 * Whether the Smart Call confirmation dialog of the booking screen is open.
 */
sealed interface SmartCallOpenUiState {
    data object Hidden : SmartCallOpenUiState

    data object Confirmation : SmartCallOpenUiState
}
