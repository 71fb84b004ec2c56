/*
 * While the owner's lifecycle is at least the given state, maps the view model's card state
 * through ReadyStateMapper and passes only changed results to CloseOnFinishFlow.
 */
package io.cyvenor.tada.rider.view.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class LifecycleRepeatSuspend(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: AddCardActivity,
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Collection stops when the lifecycle drops below that state and restarts when it returns.
        owner.lifecycle.repeatOnLifecycle(state) {
            activity.viewModel.cardState()
                .map(ReadyStateMapper())
                .distinctUntilChanged()
                .collect(CloseOnFinishFlow(activity))
        }
    }
}
