package home

import payment3.PaymentMethod2
import app.usecase3.UpdatePaymentUseCase
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

suspend fun BookingViewModel.paymentToggleLambda(
    paymentMethodType: PaymentMethodType,
    isChecked: Boolean,
) {
    when {
        // Block: turning OFF Cash (cash cannot be toggled off)
        (paymentMethodType.paymentMethod == PaymentMethod2.CASH && !isChecked) -> {
            sendEffect { ScreenEffect.ShowToastCashCannotToggleOff }
        }

        // Allow: other payment methods or turning ON
        else -> {
            updatePaymentTask().runInScope(UpdatePaymentUseCase.Param(isChecked, paymentMethodType))
            // Reaching here with isChecked false means a non-cash method was turned off. The
            // update runs before the cash-default toast, and onPaymentToggled runs last either
            // way.
            if (!isChecked) sendEffect { ScreenEffect.ShowToastSetDefaultPaymentCash }
            onPaymentToggled()
        }
    }
}
