package app.picker

/**
 * The one-shot events the payment view model sends to its screen (PaymentViewModel.uiEvents).
 */
sealed interface PaymentMethodUiEvent
