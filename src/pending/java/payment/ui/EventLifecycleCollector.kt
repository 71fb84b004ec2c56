/*
 * While the owner's lifecycle is at least the given state, maps the dialog view model's uiState
 * through ReadyCollector and passes each changed result to a DefaultLayoutVisibilityCollector that
 * wraps the dialog.
 */
package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.CoroutineScope

class EventLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            val flowOne = PaymentMethodDialog.getViewModelFor(dialog).uiState
            // mapLatest cancels a mapping that is still running when a newer state arrives.
            val flowTwo = flowOne.mapLatest(ReadyCollector())
            flowTwo.distinctUntilChanged().collect(DefaultLayoutVisibilityCollector(dialog))
        }
    }
}
