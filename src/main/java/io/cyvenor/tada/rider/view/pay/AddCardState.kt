package io.cyvenor.tada.rider.view.pay

import com.adyen.checkout.card.CardOutputData
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import io.cyvenor.tada.rider.data.legacy.easiway.CardBrand

/**
 * The add-card form's state (AddCardViewModel): the card payment method and brands the gateway
 * offers, what the rider typed (and which fields were touched), the card component's output and
 * payment data, and the one-off event to show.
 */
data class AddCardState(
    val cardDescription: String? = null,
    val paymentMethod: PaymentMethodSelection = PaymentMethodSelection.NoPaymentMethod,
    val cardBrands: List<CardBrand> = emptyList(),
    val cardNumber: String = "",
    val cardNumberTouched: Boolean = false,
    val expiryMonth: String = "",
    val expiryMonthTouched: Boolean = false,
    val expiryYear: String = "",
    val expiryYearTouched: Boolean = false,
    val securityCode: String = "",
    val securityCodeTouched: Boolean = false,
    val saveCardChecked: Boolean = false,
    val cardOutput: CardOutputData? = null,
    val cardInputState: PaymentComponentData<*>? = null,
    val paymentData: PaymentComponentData<*>? = null,
    val uiEvent: UiEvent? = null,
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
)

/** The gateway's card payment method, or none. */
sealed interface PaymentMethodSelection {
    data class SelectedPaymentMethod(val paymentMethod: PaymentMethod) : PaymentMethodSelection

    data object NoPaymentMethod : PaymentMethodSelection
}

/** A message for the add-card screen: a toast, or an error. */
sealed interface UiEvent {
    val message: String

    data class Toast(override val message: String) : UiEvent

    data class Error(override val message: String) : UiEvent
}
