/*
 * Immutable snapshot of the card registration screen: card and payment data, accepted brands, the
 * entered card fields with per-field clicked flags, and completion and error state.
 */
package io.cyvenor.tada.rider.view.pay

import com.adyen.checkout.card.CardOutputData
import com.adyen.checkout.components.model.payments.request.PaymentComponentData
import payment3.CardBrand2

/**
 * Every field has a default, so a bare UiState() starts with empty inputs, no error and all flags
 * false; updated states can be built with copy().
 */
data class UiState(
    val cardOutputData: CardOutputData? = null,
    val outputData: PaymentComponentData<*>? = null,
    val availablePaymentMethods: List<CardBrand2> = emptyList(),
    val cardViewUiState: CardViewState = CardViewState.Initial,
    val cardNum: String = "",
    val expiryMonth: String = "",
    val expiryYear: String = "",
    val securityCode: String = "",

    val isCardNumberClicked : Boolean = false,
    val isExpMonthClicked : Boolean = false,
    val isExpYearClicked : Boolean = false,
    val isSecurityCodeClicked : Boolean = false,

    val description: String = "",
    val isDefaultPaymentChecked: Boolean = false,

    val errorMessage: ErrorMessage? = null,
    val isFinishing: Boolean = false,
    val isRegistrationCompleted: Boolean = false
)
