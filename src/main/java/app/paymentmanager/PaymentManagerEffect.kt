package app.paymentmanager

import app.mvi.ScreenEvent
import io.cyvenor.tada.rider.model.region.AddCardOptionDto

/**
 * One-off effects of the payment manager screen; ToPaymentMethodDetailDialog opens a method's
 * detail.
 */
sealed interface PaymentManagerEffect : ScreenEvent {
    /** Several options open the chooser dialog; one opens its gateway's add-card screen. */
    data class ShowAddCardOptions(val options: List<AddCardOptionDto>) : PaymentManagerEffect

    data object Finish : PaymentManagerEffect
}
