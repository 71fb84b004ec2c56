/*
 * Lays out the payment picker's scrollable list: an add-payment button first, then one item per
 * PaymentMethodUiModel, spaced 8dp apart inside 16dp padding. Each item gets a resolved title and
 * is marked selected when its method id equals the id of model.
 */
package app.payment.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.payment.ui2.PaymentMethodUiModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

@Composable
fun PaymentList(
    modifier: Modifier = Modifier,
    paymentList: List<PaymentMethodUiModel>,
    model: PaymentMethodModel?,
    onAddPaymentClicked: () -> Unit,
    onPaymentDetailClicked: (PaymentMethodType) -> Unit,
    onPaymentSelected: (PaymentMethodType) -> Unit,
) {
    Column(
        modifier = modifier
            .padding(16.dp)
    ) {
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            item {
                addPaymentButton(
                    onClicked = onAddPaymentClicked
                )
            }
            items(
                items = paymentList
            ) {
                // A string resource wins over the plain title. With neither, the title is empty.
                val paymentMethodTitle = it.titleRes?.let { res ->
                    stringResource(id = res)
                } ?: it.title ?: ""

                addPaymentItem(
                    title = paymentMethodTitle,
                    type = it.paymentMethod,
                    isSelected = it.paymentMethod.id == model?.id,
                    onPaymentDetailClicked = onPaymentDetailClicked,
                    onPaymentSelected = { onPaymentSelected(it) }
                )
            }
        }
    }
}
