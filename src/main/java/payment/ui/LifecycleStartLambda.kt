/*
 * Runs LifecycleStartFlowLambda while the owner's lifecycle is at least the given state.
 */
package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

private class LifecycleStartLambda(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) {
    suspend fun invoke(scope: CoroutineScope) {
        // The block is cancelled when the lifecycle drops below state and relaunched each time it
        // reaches it again.
        owner.lifecycle.repeatOnLifecycle(state) {
            LifecycleStartFlowLambda(dialog).invoke(this)
        }
    }
}
