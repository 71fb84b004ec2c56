package app.inject

import io.cyvenor.tada.rider.data.payment.PaymentMethodModel

/** The payment method chosen on the payment method screen, as PaymentMethodContract reads it. */
data class PaymentMethodResult(val paymentMethod: PaymentMethodModel)
