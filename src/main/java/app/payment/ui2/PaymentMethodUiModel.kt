/*
 * Holds what one payment method row shows: a text or string-resource title, optional tooltip
 * resource, and the method.
 */
package app.payment.ui2

import androidx.annotation.StringRes
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

data class PaymentMethodUiModel(
        val title: String?,
        @StringRes val titleRes: Int?,
        val pm: PaymentMethodType,
        @StringRes val tooltipTextRes: Int?
)
