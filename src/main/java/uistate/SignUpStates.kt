package uistate

import app.locale.Currency2

/** Whether the sign-up form shows the referral event box, and its text. */
data class ReferralInfoState(
    val visible: Boolean = false,
    val description: String? = null,
)

/** The referral voucher offered on the sign-up form: enabled or not, and its price in [currency]. */
data class VoucherDisplayState(
    val isEnabled: Boolean = false,
    val currency: Currency2? = null,
    val priceText: String = "",
    val referralCode: String? = null,
)

/** The referral code the rider came with (from a deep link) and the voucher shown for it. */
data class VoucherState(
    val referralCode: String? = null,
    val voucher: VoucherDisplayState = VoucherDisplayState(),
)
