package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import ki.h_2
import kotlinx.coroutines.CoroutineScope

class ErrorLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) : suspend (CoroutineScope) -> Unit {
    /**
     * Same pattern as the other collectors: the block stops below state and restarts with a fresh
     * lookup above it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            val flowOne = PaymentMethodDialog.getViewModelFor(dialog).uiState
            val flowTwo = h_2.L(flowOne, ProcessingCollector())
            h_2.s(flowTwo).collect(DefaultSwitchCollector(dialog))
        }
    }
}
