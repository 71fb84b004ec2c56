package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import ki.h_2
import kotlinx.coroutines.CoroutineScope

class ProgressLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collection stops below state and restarts from scratch each time the owner reaches state
     * again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            val flowOne = PaymentMethodDialog.getViewModelFor(dialog).uiState
            val flowTwo = h_2.L(flowOne, SelectionCollector())
            h_2.s(flowTwo).collect(SubtitleTextCollector(dialog))
        }
    }
}
