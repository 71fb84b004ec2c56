/*
 * Renders each emitted DialogContent into the activity's compose view, showing a confirm dialog
 * whose texts come from the Visible content's resource ids; any other content leaves the view
 * empty.
 */
package io.cyvenor.tada.rider.view.order

import kotlinx.coroutines.flow.FlowCollector
import app.ui2.ConfirmDialog

internal class PaymentStateCollector(
    private val activity: PaymentMethodActivity
) : FlowCollector<DialogContent> {

    override suspend fun emit(value: DialogContent) {
        collectState(value)
    }

    private suspend fun collectState(content: DialogContent) {
        with(PaymentMethodActivity.getBindingOf(activity).composeView) {
            setContent {
                if (content is DialogContent.Visible) {
                    // The bound reference fetches the view model while composing, not when the
                    // user confirms.
                    ConfirmDialog(
                        titleText = activity.getContext().getString(content.titleRes),
                        messageText = activity.getContext().getString(content.descRes),
                        confirmText = activity.getContext().getString(content.confirmRes),
                        onConfirm = PaymentMethodActivity.viewModelOf(activity)::onNotNowCardFeatureAvailable
                    )
                }
            }
        }
    }

}
