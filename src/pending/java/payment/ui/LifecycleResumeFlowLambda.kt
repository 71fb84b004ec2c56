/*
 * Collects the view model's UI states, maps each through a new StateMapperOne and hands changed
 * results to a MappedStateCollector.
 */
package payment.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

internal class LifecycleResumeFlowLambda(
    private val dialog: PaymentMethodDialog
) {
    suspend fun invoke(scope: CoroutineScope) {
        with(dialog) {
            // mapLatest drops a mapping still running when a newer state arrives;
            // distinctUntilChanged skips repeats.
            viewModel.uiState()
                .mapLatest { state -> StateMapperOne().invoke(state) }
                .distinctUntilChanged()
                .collect(MappedStateCollector(this))
        }
    }
}
