/*
 * Sends the destination state to a change collector each time the lifecycle reaches the given
 * state.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleFlowLauncherFive(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    mapActivity: MapActivity
) = lifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
    // Values are collected in order, and slow handling is not cancelled.
    mapActivity.viewModel.destinationState.collect(ChangeDestinationCollector(mapActivity))
}
