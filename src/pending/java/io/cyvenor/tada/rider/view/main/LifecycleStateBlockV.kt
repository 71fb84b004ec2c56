/*
 * Runs StateFlowCollectBlockV only while the owner's lifecycle is at least the given state,
 * starting a fresh collection each time it re-enters that state.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleStateBlockV(owner: LifecycleOwner, state: Lifecycle.State, activity: MapActivity) {
    owner.lifecycle.repeatOnLifecycle(state) {
        StateFlowCollectBlockV(activity)
    }
}
