package payment.ui

/** The payment method dialog's state under the name its readers give it. */
typealias PaymentMethodUiState = UiState
