package app.card

/** The payment options the device caches per rider: those of the payment layer. */
typealias PaymentOption = payment.PaymentOption
