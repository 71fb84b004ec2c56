/*
 * State of the payment manager screen: the loading flag, the destination parameter it was opened
 * with, a card menu list and one UI model per listed payment method.
 */
package app.paymentmanager

import app.mvi.UiState
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.navigator.api.core.PaymentManagerDestination

data class PaymentManagerState(
    override val loading: Boolean,
    val destinationParam: PaymentManagerDestination.Param,
    val cardMenuList: List<Any>,
    val paymentItemUiModels: List<PaymentItemUiModel>,
) : UiState {
    /**
     * Returns a copy with only the loading flag changed, typed as UiState, so it must be cast back
     * to use the other fields.
     */
    override fun withLoading(loading: Boolean): UiState = copy(loading = loading)

    // The loading flag under the payment screen's name.
    val isLoading: Boolean get() = loading

    data class PaymentItemUiModel(
        val title: String,
        val pm: PaymentMethodType,
        val isTooltipVisible: Boolean,
        val tooltipText: String,
        val isDetailAvailable: Boolean
    )
}
