/*
 * Holds everything the payment method dialog shows; the defaults mean no selected method, switch
 * off, opened from settings, and no toast or delete dialog.
 */
package payment.ui

import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import app.inject.ViewState
import payment.ui.DeleteConfirmDialog as DeleteConfirmDialogModel

data class UiState(
    val item: PaymentMethodType? = null,
    val isDefaultPaymentButtonChecked: Boolean = false,
    val from: ViewState = ViewState.SETTINGS,
    val toastMessage: String? = null,
    val showDeleteConfirmDialog: DeleteConfirmDialogModel? = null,
)
