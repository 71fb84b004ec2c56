package payment.ui

import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that shows incoming toast messages.
 */
internal class ToastDelayState(
    private val dialog: PaymentMethodDialog
) : FlowCollector<String?> {
    override suspend fun emit(message: String?) {
        with(dialog) {
            showToast(message)
        }
    }
}

/**
 * Shows the toast view only for a non-null message; the message stays for
 * three seconds, then the view model clears it.
 */
private suspend fun PaymentMethodDialog.showToast(message: String?) {
    // A null message hides the view and leaves its old text in place.
    binding.toastMessage.visibility = if (message != null) View.VISIBLE else View.GONE
    message?.let {
        binding.toastMessage.text = it
        // Suspends emit for 3000 ms, so the next message waits until this one is cleared.
        delay(3000)
        viewModel.clearToastMessage()
    }
}
