package io.cyvenor.tada.rider.view.pay

import app.checkout.PaymentProgressScreen
import kotlinx.coroutines.flow.FlowCollector

/**
 * Puts the Compose payment screen into the compose view once the flag turns true;
 * its confirm action submits through the view model.
 */
internal class ComposeHost(private val activity: AddCardActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values are ignored, so content is never cleared, and each true value sets the
        // compose content again.
        if (!value) return
        activity.binding.composeView.setContent {
            PaymentProgressScreen(
                onConfirm = { activity.viewModel.submit() },
            )
        }
    }
}
