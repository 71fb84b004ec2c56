/*
 * Suspending entry point that passes the state to the owner lifecycle's a call; inside the block
 * the view model's screen state goes through L with a CardsLoader, then s, and a ResultCollector
 * for this activity collects the result.
 */
package io.cyvenor.tada.rider.view.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.a
import ki.L
import ki.s
import kotlinx.coroutines.CoroutineScope

class LifecycleFlowLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: PaymentMethodActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.a(state) {
            PaymentMethodActivity.viewModelOf(activity).screenState.L(
                CardsLoader()
            ).s().collect(
                ResultCollector(activity)
            )
        }
    }
}
