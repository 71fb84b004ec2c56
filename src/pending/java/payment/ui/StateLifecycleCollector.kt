/*
 * While the owner's lifecycle is at least the given state, maps the dialog view model's uiState
 * through StateMapperThree and passes each changed result to a CorporateVisibilityCollector that
 * wraps the dialog.
 */
package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.CoroutineScope

class StateLifecycleCollector(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(state) {
            val flowOne = PaymentMethodDialog.getViewModelFor(dialog).uiState
            val flowTwo = flowOne.mapLatest(StateMapperThree())
            // Collection stops when the lifecycle drops below the state and starts over when it
            // returns.
            flowTwo.distinctUntilChanged().collect(CorporateVisibilityCollector(dialog))
        }
    }
}
