/*
 * Card view states: initial, hidden, or shown with its payment method.
 */
package io.cyvenor.tada.rider.view.pay

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod

sealed interface CardViewState {
    data class ShowCardView(val paymentMethod: PaymentMethod) : CardViewState
    object Initial : CardViewState
    object Hidden : CardViewState
}
