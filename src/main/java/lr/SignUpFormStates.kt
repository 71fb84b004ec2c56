package lr

import currency.Currency

/** The referral event offered on the sign-up form: shown or not, and its text. */
data class ReferralVoucherState(
    val isAvailable: Boolean = false,
    val description: String? = null,
)

/** The referral voucher's price on the sign-up form, and the preferred location it came with. */
data class PriceSummaryState(
    val available: Boolean = false,
    val currency: Currency? = null,
    val formattedPrice: String = "",
    val location: String? = null,
)

/** The sign-up form's state: the voucher price summary shown under the fields. */
data class FormState(
    val priceSummary: PriceSummaryState = PriceSummaryState(),
)
