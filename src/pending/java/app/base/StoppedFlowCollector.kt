/*
 * Collects the switch state flow into a SwitchStateCollector while the owner is at least the given
 * state.
 */
package app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

private suspend fun stoppedFlowCollector(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    activity: HomeMenuActivity,
) = owner.lifecycle.repeatOnLifecycle(state) {
    // Plain collect handles every value fully, in order.
    activity.mainViewModel.switchStateFlow.collect(
        SwitchStateCollector(activity)
    )
}
