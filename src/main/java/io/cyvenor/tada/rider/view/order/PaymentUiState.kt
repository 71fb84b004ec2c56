package io.cyvenor.tada.rider.view.order

import app.inject.PaymentMethodUiModel

/** The payment method list of the screen: not loaded yet, or the methods to show in order. */
sealed interface PaymentUiState {
    data object Default : PaymentUiState

    data class Loaded(val paymentMethodList: List<PaymentMethodUiModel>) : PaymentUiState
}
