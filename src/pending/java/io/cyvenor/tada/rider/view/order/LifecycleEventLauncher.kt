/*
 * Suspending entry point that passes the state to the owner lifecycle's a call, whose block hands
 * the view model's events to j with a ScreenStateRefresher for the same activity.
 */
package io.cyvenor.tada.rider.view.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.a
import ki.j
import kotlinx.coroutines.CoroutineScope

class LifecycleEventLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: PaymentMethodActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.a(state) {
            // The view model is fetched through the activity when the block runs, not when the
            // launcher is built.
            PaymentMethodActivity.viewModelOf(activity).events.j(
                ScreenStateRefresher(activity)
            )
        }
    }
}
