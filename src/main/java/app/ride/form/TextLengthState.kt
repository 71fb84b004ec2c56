package app.ride.form

import io.cyvenor.tada.rider.R

sealed interface TextLengthState {
    object Idle : TextLengthState
    object Empty : TextLengthState
    object TooLong : TextLengthState
    data class Valid(val length: Int) : TextLengthState

    // The trip reason screen hides the reason group in the Idle state (no reason asked for)
    // and names it so.
    typealias Hidden = Idle

    val iconRes: Int?
        get() = when (this) {
            Idle -> null
            Empty, is Valid -> R.drawable.ic_sms_success
            TooLong -> R.drawable.ic_exclamation_solid
        }

    /**
     * Empty is acceptable here, yet isFormValid rejects it. Idle gives null for all three flags.
     */
    val isAcceptable: Boolean?
        get() = when (this) {
            Idle -> null
            Empty, is Valid -> true
            TooLong -> false
        }

    val isTooLong: Boolean?
        get() = when (this) {
            Idle -> null
            Empty, is Valid -> false
            TooLong -> true
        }

    /**
     * Empty reports 0, while TooLong gives null rather than its length.
     */
    val lengthOrNull: Int?
        get() = when (this) {
            Idle, TooLong -> null
            Empty -> 0
            is Valid -> this.length
        }
}
