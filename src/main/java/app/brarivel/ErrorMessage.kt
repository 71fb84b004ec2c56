package app.brarivel

/**
 * Why the trip purpose one-time code is refused; null in [BrariVelUiState] means no error.
 */
sealed interface ErrorMessage {
    /** The code is required but was left empty. */
    object Required : ErrorMessage
}
