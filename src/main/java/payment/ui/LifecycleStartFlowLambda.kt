/*
 * Collects the view model's refresh signals and passes each one to a RefreshCollector bound to the
 * dialog.
 */
package payment.ui

import kotlinx.coroutines.CoroutineScope

internal class LifecycleStartFlowLambda(private val dialog: PaymentMethodDialog) {
    suspend fun invoke(scope: CoroutineScope) {
        with(dialog) {
            viewModel.refreshSignals().collect(RefreshCollector(this))
        }
    }
}
