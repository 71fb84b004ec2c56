/*
 * While the owner's lifecycle is at least the given state, maps the dialog view model's uiState
 * through LoadingCollector and passes each changed result to a SwitchEnabledCollector that wraps
 * the dialog.
 */
package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.CoroutineScope

class ItemLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            val flowOne = PaymentMethodDialog.getViewModelFor(dialog).uiState
            val flowTwo = flowOne.mapLatest(LoadingCollector())
            // Consecutive equal results are skipped, so mapped values A, A, B reach the collector
            // as A, B.
            flowTwo.distinctUntilChanged().collect(SwitchEnabledCollector(dialog))
        }
    }
}
