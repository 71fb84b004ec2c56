package uistate

/** The payment method chosen on the booking sheet. */
data class SelectedPaymentMethodState(val paymentMethodId: String? = null)
