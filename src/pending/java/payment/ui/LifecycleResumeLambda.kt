/*
 * Runs LifecycleResumeFlowLambda while the owner's lifecycle is at least the given state.
 */
package payment.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

private class LifecycleResumeLambda(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val dialog: PaymentMethodDialog
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Collection is cancelled below state and restarted each time the lifecycle reaches it
        // again, until the lifecycle is destroyed.
        owner.lifecycle.repeatOnLifecycle(state) {
            LifecycleResumeFlowLambda(dialog).invoke(this)
        }
    }
}
