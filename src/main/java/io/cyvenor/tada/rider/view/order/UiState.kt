/*
 * Holds everything the payment screen renders as one immutable value; the defaults describe a
 * screen with no dialogs shown and no method selected.
 */
package io.cyvenor.tada.rider.view.order

import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.model.region.AddCardOptionDto

data class PaymentScreenState(
    val paymentUiState: PaymentUiState = PaymentUiState.Default,
    val isPayVisible: Boolean = false,
    val selectedPaymentMethod: PaymentMethodModel? = null,
    val cardMenuList: List<AddCardOptionDto>? = null,
    val paymentMaintenanceUiState: DialogContent = DialogContent.Hidden,
    val unavailableGatewayDialogState: GatewayDialogState = GatewayDialogState.Hidden,
    val isUnavailableCardDialogVisible: Boolean = false
)
