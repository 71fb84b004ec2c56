/*
 * Marks the tapped payment method as selected in the booking selection, and does nothing for
 * disabled or gateway-unavailable methods.
 */
package io.cyvenor.tada.rider.view.booking

import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.view.order.PaymentMethodType
import kotlinx.coroutines.flow.update

internal suspend fun BookingViewModel.selectPaymentMethod2(paymentMethodType: PaymentMethodType) {
    if (paymentMethodType.status == PaymentStatus.Disabled || paymentMethodType.status == PaymentStatus.GatewayUnavailable) return
    _bookingState.update { bookingState ->
        bookingState.copy(
            selection = bookingState.selection.let { suc ->
                val paymentMethods = suc.paymentMethods
                // Statuses are changed in place on the existing entries: the previously Selected
                // one goes back to Normal and the entry with the matching id becomes Selected. The
                // same collection is then placed in the copy, and isConfirmed and
                // paymentMethodError are reset.
                paymentMethods.find { it.value.status == PaymentStatus.Selected }?.let {
                    it.value.status = PaymentStatus.Normal
                }
                paymentMethods.find { it.value.id == paymentMethodType.id }?.let {
                    it.value.status = PaymentStatus.Selected
                }
                suc.copy(
                    paymentMethods = paymentMethods,
                    selectedPaymentMethod = PaymentMethodType.of(paymentMethodType),
                    isConfirmed = false,
                    paymentMethodError = null
                )
            }
        )
    }
}
