package app.payment.detail

import androidx.compose.runtime.Composable
import app.payment.ui2.showPaymentMethodOptions
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

/**
 * The detail of one payment method inside the selection sheet, under the names the sheet calls
 * it by: the payment method options, shown while isVisible is set; isDefault enables its Use
 * button.
 */
@Composable
fun PaymentDetailSheet(
    isVisible: Boolean,
    payment: PaymentMethodType?,
    isDefault: Boolean,
    onDefaultPaymentChanged: (PaymentMethodType, Boolean) -> Unit,
    onUsePaymentClicked: (PaymentMethodType) -> Unit,
    onDeleteClicked: (PaymentMethodType) -> Unit,
    onDismissed: () -> Unit,
) {
    showPaymentMethodOptions(
        isShowing = isVisible,
        paymentMethod = payment,
        isDefaultPayment = isDefault,
        onSelectDefault = onDefaultPaymentChanged,
        onSelectUse = onUsePaymentClicked,
        onDeleteClicked = onDeleteClicked,
        onDismissed = onDismissed,
    )
}
