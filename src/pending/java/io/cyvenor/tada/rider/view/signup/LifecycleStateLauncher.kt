/*
 * Feeds the view model's profile state into an OnSignUpResponse handler while the owner's
 * lifecycle is at least the given state. Collection restarts each time the lifecycle reaches that
 * state again.
 */
package io.cyvenor.tada.rider.view.signup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

class LifecycleStateLauncher(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val activity: SignUpPersonalInfoActivity
) {
    suspend fun launch() {
        owner.lifecycle.repeatOnLifecycle(state) {
            ProfileStateCollector(activity).collect()
        }
    }

    private class ProfileStateCollector(private val activity: SignUpPersonalInfoActivity) {
        suspend fun collect() {
            // Each new value cancels any handler run that is still in progress.
            activity.viewModelOf().profileState.collectLatest(
                OnSignUpResponse(activity)
            )
        }
    }
}
