/*
 * Ties LatestCollectBlockX to the owner's lifecycle: collection runs at or above the given state
 * and is cancelled below it.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleStateBlockX(owner: LifecycleOwner, state: Lifecycle.State, activity: MapActivity) {
    owner.lifecycle.repeatOnLifecycle(state) {
        LatestCollectBlockX(activity)
    }
}
