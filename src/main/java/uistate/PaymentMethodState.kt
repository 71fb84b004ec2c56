package uistate

/**
 * The set-time row of the booking sheet: hidden, or shown with its model.
 */
sealed interface PaymentMethodState {
    data object Hidden : PaymentMethodState

    data class Selected(val setTimeUiModel: SetTimeUiModel) : PaymentMethodState
}
