/*
 * Runs LifecycleCreateFlowLambda while the owner's lifecycle is at least the given state.
 */
package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

private class LifecycleCreateLambda(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) {
    suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels the block when the lifecycle falls below state and starts a
        // fresh one when it returns, until the lifecycle is destroyed.
        owner.lifecycle.repeatOnLifecycle(state) {
            LifecycleCreateFlowLambda(dialog).invoke(this)
        }
    }
}
