/*
 * Collects the toggle state flow into a ToggleCollector while the owner is at least the given
 * state, restarting whenever it returns there.
 */
package app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

private suspend fun createdFlowCollector(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    activity: HomeMenuActivity,
) = owner.lifecycle.repeatOnLifecycle(state) {
    // collectLatest cancels handling of an older value once a newer one arrives.
    activity.mainViewModel.toggleStateFlow.collectLatest(
        ToggleCollector(activity)
    )
}
