/*
 * While the owner's lifecycle is at least the given state, maps the dialog view model's uiState
 * through SelectionCollector and passes each changed result to a SubtitleTextCollector that wraps
 * the dialog.
 */
package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.CoroutineScope

class ProgressLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            // The view model is looked up again each time the block restarts.
            val flowOne = PaymentMethodDialog.getViewModelFor(dialog).uiState
            val flowTwo = flowOne.mapLatest(SelectionCollector())
            flowTwo.distinctUntilChanged().collect(SubtitleTextCollector(dialog))
        }
    }
}
