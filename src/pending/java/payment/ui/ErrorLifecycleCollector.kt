/*
 * While the owner's lifecycle is at least the given state, maps the dialog view model's uiState
 * through ProcessingCollector and passes each changed result to a DefaultSwitchCollector that
 * wraps the dialog.
 */
package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.CoroutineScope

class ErrorLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The block is cancelled when the lifecycle falls below the state and runs again when it
        // returns.
        owner.lifecycle.repeatOnLifecycle(state) {
            val flowOne = PaymentMethodDialog.getViewModelFor(dialog).uiState
            val flowTwo = flowOne.mapLatest(ProcessingCollector())
            flowTwo.distinctUntilChanged().collect(DefaultSwitchCollector(dialog))
        }
    }
}
