package io.cyvenor.tada.rider.view.pay

/** The add-card screen's state under the name its view model and readers give it. */
typealias CardPaymentUiState = UiState

/** The error the state holds until clearError: one of the card payment effects. */
typealias ErrorMessage = CardPaymentEffect

/**
 * An error to show on the add-card screen: a plain failure, a card the server marked as fraud,
 * or a failed Adyen payment step.
 */
sealed interface CardPaymentEffect {
    val message: String

    data class ShowError(override val message: String) : CardPaymentEffect
    data class ShowFraudError(override val message: String) : CardPaymentEffect
    data class ShowPaymentError(override val message: String) : CardPaymentEffect
}

/**
 * What is left after a card is submitted to Adyen: an action for the screen to run (3D Secure,
 * redirect), or nothing, the card being registered.
 */
sealed interface ActionState {
    data class Action(val action: PaymentAction) : ActionState
    object Completed : ActionState

    companion object {
        /** No action left, under the name the view model emits it by. */
        val Idle: ActionState get() = Completed
    }
}

// The touched flags under the names the card checks read them by.
val CardPaymentUiState.isCardNumterClicked: Boolean get() = isCardNumberClicked
val CardPaymentUiState.isExpmonthClicked: Boolean get() = isExpMonthClicked
val CardPaymentUiState.isExpyearClicked: Boolean get() = isExpYearClicked
val CardPaymentUiState.isSecurityClicked: Boolean get() = isSecurityCodeClicked
