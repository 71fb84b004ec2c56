package ui

/** The resend row of the OTP check screen: whether resend is open, and the countdown shown while it is not. */
data class CardState(
    val resendEnabled: Boolean,
    val showTimer: Boolean,
    val timerText: String?,
)
