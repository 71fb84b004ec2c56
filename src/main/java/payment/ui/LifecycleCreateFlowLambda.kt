/*
 * Collects the view model's UI states, maps each through StateMapperTwo and hands changed results
 * to a CardExpiryVisibilityCollector.
 */
package payment.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

internal class LifecycleCreateFlowLambda(
    private val dialog: PaymentMethodDialog
) {
    suspend fun invoke(scope: CoroutineScope) {
        with(dialog) {
            // mapLatest cancels an unfinished mapping when a newer state arrives;
            // distinctUntilChanged skips repeated results.
            viewModel.uiState()
                .mapLatest { state -> StateMapperTwo.invokeWithState(state) }
                .distinctUntilChanged()
                .collect(CardExpiryVisibilityCollector(this))
        }
    }
}
