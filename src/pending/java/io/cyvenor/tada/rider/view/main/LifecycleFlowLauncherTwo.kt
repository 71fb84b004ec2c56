/*
 * Passes the ride state to a driver-wait launcher while the lifecycle holds the given state, and
 * stops when it drops below.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

suspend fun LifecycleFlowLauncherTwo(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    mapActivity: MapActivity
) = lifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
    // Latest-only collection drops work for stale ride states.
    mapActivity.viewModel.rideState.collectLatest(DriverWaitLauncher(mapActivity))
}
