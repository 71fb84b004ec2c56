/*
 * Events of the payment manager screen as UiEvent values: an init carrying the destination
 * parameter, a refresh, and item actions for an item, its trailing icon, adding a card, deleting a
 * payment method and going back.
 */
package app.paymentmanager

import app.mvi.UiEvent
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.navigator.api.core.PaymentManagerDestination

sealed interface PaymentManagerEvent : UiEvent {
    data class OnInit(val destinationParam: PaymentManagerDestination.Param) : PaymentManagerEvent
    data object OnRefresh : PaymentManagerEvent
    sealed interface ItemAction : PaymentManagerEvent {
        data class TrailingIcon(val paymentItemUiModel: PaymentManagerState.PaymentItemUiModel) : ItemAction
        data class PaymentItem(val paymentItemUiModel: PaymentManagerState.PaymentItemUiModel) : ItemAction
        data object AddCard : ItemAction
        data class DeletePayment(val pm: PaymentMethodType, val isDefaultPaymentChecked: Boolean) : ItemAction
        data object Back : ItemAction
    }

    // The screen's clicks under the names the payment screen sends them by.
    interface Click {
        /**
         * Each alias names the same class as its ItemAction target, so Click and ItemAction values
         * are identical and match in the same when branches.
         */
        typealias Back = ItemAction.Back
        typealias AddPayment = ItemAction.AddCard
        typealias Item = ItemAction.PaymentItem
        typealias Detail = ItemAction.TrailingIcon
        typealias PaymentMethodUpdated = ItemAction.DeletePayment
    }
}
