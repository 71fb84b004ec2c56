package app.inject

import io.cyvenor.tada.rider.data.payment.PaymentMethodType

/**
 * A payment method row with its title; tooltipText may be null.
 */
data class PaymentMethodUiModel(
  val title: String,
  val pm: PaymentMethodType,
  val tooltipText: String?,
) {
  /** The row's method under the name the booking screens read it by. */
  val paymentMethod: PaymentMethodType
    get() = pm
}
