package app.paymentmanager

import app.inject.ViewState
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import payment.ui.PaymentMethodDialog
import payment.ui.defaultChecked

/**
 * The payment method detail sheet as the payment manager opens it: where it was opened from, the
 * method, a refresh, the deleted method with whether it was the checked default, and the use action.
 */
fun PaymentMethodDialog.Companion.newInstance(
    entry: ViewState,
    pm: PaymentMethodType,
    refreshPaymentMethodList: () -> Unit,
    onPaymentMethodUpdated: (PaymentMethodType, Boolean) -> Unit,
    onUse: (() -> Unit)?,
): PaymentMethodDialog {
    lateinit var dialog: PaymentMethodDialog
    dialog = create(
        entry,
        pm,
        refreshPaymentMethodList,
        { _, item -> onPaymentMethodUpdated(item, dialog.viewModel.uiStateFlow.value.defaultChecked) },
        onUse,
    )
    return dialog
}
