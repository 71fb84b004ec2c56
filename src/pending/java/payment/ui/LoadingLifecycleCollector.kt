/*
 * While the owner's lifecycle is at least the given state, maps the dialog view model's uiState
 * through ErrorCollector and passes each changed result to a TitleTextCollector that wraps the
 * dialog.
 */
package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.CoroutineScope

class LoadingLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This call returns only after the lifecycle is destroyed or the calling coroutine is
        // cancelled.
        owner.lifecycle.repeatOnLifecycle(state) {
            val flowOne = PaymentMethodDialog.getViewModelFor(dialog).uiState
            val flowTwo = flowOne.mapLatest(ErrorCollector())
            flowTwo.distinctUntilChanged().collect(TitleTextCollector(dialog))
        }
    }
}
