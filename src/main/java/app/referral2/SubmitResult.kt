/*
 * Outcome of a referral-code submission, carrying string resource ids for a description and a
 * confirm label. Success and Error both default to the shared confirm string. Failure uses its own
 * confirm string and adds a required pairingUrl.
 */
package app.referral2

import io.cyvenor.tada.rider.R

sealed interface SubmitResult {
    val descRes: Int
    val confirmRes: Int

    data class Success(
        override val descRes: Int = R.string.referral_activate_pairing_success_desc,
        override val confirmRes: Int = R.string.confirm,
    ) : SubmitResult

    data class Error(
        override val descRes: Int = R.string.referral_activate_pairing_err_400_desc,
        override val confirmRes: Int = R.string.confirm,
    ) : SubmitResult

    data class Failure(
        override val descRes: Int = R.string.referral_activate_pairing_err_409_desc,
        override val confirmRes: Int = R.string.referral_activate_pairing_err_409_confirm,
        val pairingUrl: String,
    ) : SubmitResult
}
