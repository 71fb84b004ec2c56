/*
 * Restarts collection of the driver card state into an updater whenever the lifecycle re-enters
 * the given state, and stops it on leaving.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

suspend fun LifecycleFlowLauncherSix(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    mapActivity: MapActivity
) = lifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
    // Only the newest card state finishes handling.
    mapActivity.viewModel.driverCardState.collectLatest(DriverCardInfoUpdater(mapActivity))
}
