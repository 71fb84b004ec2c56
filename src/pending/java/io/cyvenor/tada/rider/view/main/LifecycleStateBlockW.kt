/*
 * Restarts LatestCollectBlockW each time the lifecycle reaches the given state and cancels it when
 * it drops below, so screenState is observed only then.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleStateBlockW(owner: LifecycleOwner, state: Lifecycle.State, activity: MapActivity) {
    owner.lifecycle.repeatOnLifecycle(state) {
        LatestCollectBlockW(activity)
    }
}
