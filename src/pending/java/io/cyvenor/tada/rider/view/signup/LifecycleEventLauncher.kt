/*
 * Keeps the activity's clutch event views in step with the view model while the owner's lifecycle
 * is at least the given state. Launch suspends, so it must run inside a coroutine.
 */
package io.cyvenor.tada.rider.view.signup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

class LifecycleEventLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: SignUpPersonalInfoActivity
) {
    suspend fun launch() {
        owner.lifecycle.repeatOnLifecycle(state) {
            ProfileEventCollector(activity).collect()
        }
    }

    private class ProfileEventCollector(
        private val activity: SignUpPersonalInfoActivity
    ) {
        suspend fun collect() {
            // collectLatest drops an unfinished bind when a newer state arrives.
            activity.viewModelOf().clutchEventState.collectLatest {
                ClutchEventBinder(activity).bindState(it)
            }
        }
    }
}
