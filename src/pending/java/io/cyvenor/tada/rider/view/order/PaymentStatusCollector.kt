/*
 * Renders each GatewayDialogState into the activity's compose view: a Visible state shows a
 * payment-unavailable dialog naming its region, and any other state empties the view.
 */
package io.cyvenor.tada.rider.view.order

import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.FlowCollector
import region.getRegionNameRes
import app.ui2.ConfirmDialog

internal class PaymentStatusCollector(private val activity: PaymentMethodActivity) : FlowCollector<GatewayDialogState> {

    override suspend fun emit(status: GatewayDialogState) {
        collectState(status)
    }

    private suspend fun collectState(status: GatewayDialogState) {
        with(PaymentMethodActivity.getBindingOf(activity).composeView) {
            setContent {
                if (status is GatewayDialogState.Visible) {
                    // The message is a format string filled with the region's name, which
                    // getRegionNameRes turns into a string resource before lookup; confirming
                    // first hides the dialog, then reports the confirmation, fetching the view
                    // model again for each call.
                    ConfirmDialog(
                        titleText = activity.getString(R.string.payment_unavailable_title),
                        messageText = activity.getString(
                            R.string.payment_unavailable_desc,
                            activity.getString(getRegionNameRes(status.region))
                        ),
                        confirmText = activity.getString(R.string.payment_change_country),
                        onConfirm = {
                            PaymentMethodActivity.viewModelOf(activity).hideUnavailableGatewayDialog()
                            PaymentMethodActivity.viewModelOf(activity).onUnavailableGatewayConfirmed()
                        },
                    )
                }
            }
        }
    }

}
