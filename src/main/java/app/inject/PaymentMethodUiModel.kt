package app.inject

import io.cyvenor.tada.rider.data.payment.PaymentMethodType

/**
 * A payment method row with its title; tooltipText may be null.
 */
data class PaymentMethodUiModel(
  val title: String,
  val pm: PaymentMethodType,
  val tooltipText: String?,
)
