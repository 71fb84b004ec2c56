/*
 * Runs StateFlowCollectBlockT while the owner's lifecycle is at least the given state, cancelling
 * it below that state and restarting on return.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleStateBlockT(owner: LifecycleOwner, state: Lifecycle.State, activity: MapActivity) {
    owner.lifecycle.repeatOnLifecycle(state) {
        StateFlowCollectBlockT(activity)
    }
}
