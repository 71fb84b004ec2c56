package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.model.PaymentMethods

/** A notice about the selected payment method: blocked with a message, or selectable. */
sealed class PaymentMethodNotice {
    data class Blocked(val message: String) : PaymentMethodNotice()
    data class Selectable(val method: PaymentMethods) : PaymentMethodNotice()
}
