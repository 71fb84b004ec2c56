/*
 * Runs LatestCollectBlockY for the activity each time the owner's lifecycle reaches the given
 * state, and cancels it when the lifecycle drops below that state.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleCollector(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    activity: MapActivity
) {
    owner.lifecycle.repeatOnLifecycle(state) { LatestCollectBlockY(activity) }
}
