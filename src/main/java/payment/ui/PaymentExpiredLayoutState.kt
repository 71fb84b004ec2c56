/*
 * Expiry layout state: a visibility flag plus an optional string resource for the message.
 */
package payment.ui

import androidx.annotation.StringRes

data class PaymentExpiredLayoutState(
    @StringRes val messageRes: Int?,
    val isVisible: Boolean
)
