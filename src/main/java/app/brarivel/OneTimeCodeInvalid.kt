package app.brarivel

/**
 * The one-time code was refused by the server: its message, or null when it gave none (the screen
 * then shows its own invalid code text).
 */
data class Invalid(val message: String?) : ErrorMessage
