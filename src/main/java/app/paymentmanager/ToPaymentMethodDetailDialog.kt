/*
 * Effect that opens the payment method detail dialog for one item, keeping the screen's
 * destination parameter.
 */
package app.paymentmanager

import io.cyvenor.tada.rider.navigator.api.core.PaymentManagerDestination

data class ToPaymentMethodDetailDialog(
    val destinationParam: PaymentManagerDestination.Param,
    val paymentItemUiModel: PaymentManagerState.PaymentItemUiModel
) : PaymentManagerEffect
