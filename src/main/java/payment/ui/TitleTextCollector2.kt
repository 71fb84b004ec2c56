package payment.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that writes each emitted text into the title view.
 */
internal class TitleTextCollector2(
    private val dialog: PaymentMethodDialog
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        with(dialog) {
            showTitle(value)
        }
    }
}

/**
 * The value is set as text directly; a null empties the title view.
 */
private fun PaymentMethodDialog.showTitle(titleRes: String?) {
    binding.titleText.text = titleRes
}
