/*
 * Shows a padded column holding a lazy list with the add-payment button first and then one item
 * per payment method. The item whose id matches the given model's id is marked checked.
 */
package app.payment.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.inject.PaymentMethodUiModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

@Composable
internal fun PaymentList(
    modifier: Modifier = Modifier,
    paymentList: List<PaymentMethodUiModel>,
    model: PaymentMethodModel?,
    onAddPaymentClicked: () -> Unit,
    onPaymentDetailClicked: (PaymentMethodType) -> Unit,
    onPaymentSelected: (PaymentMethodType) -> Unit,
) = Column(
    modifier = modifier.padding(all = 16.dp),
) {
    LazyColumn(

        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // This entry always comes before the methods and is shown even when paymentList is empty.
        item {
            AddPaymentButton(onAddPaymentClicked)
        }
        items(paymentList) {
            // Relies on the component order of PaymentMethodUiModel: the title first, then the
            // method.
            val (title, paymentMethod) = it
            val checked = paymentMethod.id == model?.id

            // The item's remove action reports to onPaymentDetailClicked, and a selection is
            // forwarded unchanged to onPaymentSelected.
            PaymentMethodItem(
                title = title,
                paymentMethod = paymentMethod,
                isChecked = checked,
                onRemoveClick = onPaymentDetailClicked,
                onPaymentSelected = { selected -> onPaymentSelected(selected) }
            )
        }
    }
}
