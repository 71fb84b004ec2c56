package io.cyvenor.tada.rider.view.main

/** Whether a payment method notice shows on the booking sheet, and which one. */
sealed class PaymentMethodFlowState {
    object None : PaymentMethodFlowState()
    data class Visible(val notice: PaymentMethodNotice) : PaymentMethodFlowState()
}
