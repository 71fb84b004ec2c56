package app.payment.ui

import androidx.compose.runtime.Composable
import app.payment.ui3.addPaymentButton
import app.payment.ui3.paymentCard
import app.payment.ui3.purposeTypeSection
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

/** The add-payment row of the payment list. */
@Composable
internal fun AddPaymentButton(onAddPaymentClicked: () -> Unit) {
    addPaymentButton(onClicked = onAddPaymentClicked)
}

/** One payment row: the payment card, checked when it is the chosen method. */
@Composable
internal fun PaymentMethodItem(
    title: String,
    paymentMethod: PaymentMethodType,
    isChecked: Boolean,
    onRemoveClick: (PaymentMethodType) -> Unit,
    onPaymentSelected: (PaymentMethodType) -> Unit,
) {
    paymentCard(
        title = title,
        payment = paymentMethod,
        isPaymentSelected = isChecked,
        onPaymentDetailClicked = onRemoveClick,
        onPaymentClicked = onPaymentSelected,
    )
}

/** The purpose-type row of the purpose selection dialog. */
@Composable
internal fun PurposeTypeSelector(
    purposeType: PurposeType,
    onPurposeTypeClicked: (PurposeType) -> Unit,
) {
    purposeTypeSection(selected = purposeType, onSelectedChanged = onPurposeTypeClicked)
}
