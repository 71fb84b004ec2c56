/*
 * Keeps LatestCollectBlockU running only while the lifecycle is at or above the given state; the
 * call suspends until the lifecycle is destroyed.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleStateBlockU(owner: LifecycleOwner, state: Lifecycle.State, activity: MapActivity) {
    owner.lifecycle.repeatOnLifecycle(state) {
        LatestCollectBlockU(activity)
    }
}
