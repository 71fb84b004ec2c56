package io.cyvenor.tada.rider.view.setting

/**
 * Idle carries no data, and the Error message may be null.
 */
sealed class AccountStatus {
    object Idle : AccountStatus()
    data class Error(val message: String?) : AccountStatus()

    /** Idle under the name the user settings model reports a saved e-mail by. */
    typealias Success = Idle
}
