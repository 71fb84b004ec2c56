/*
 * Feeds the maintenance state to a collector only while the lifecycle is at least the given state,
 * and suspends until the owner is destroyed.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

suspend fun LifecycleFlowLauncherOne(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    mapActivity: MapActivity
) = lifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
    // collectLatest cancels any unfinished handling when a newer state arrives.
    mapActivity.viewModel.maintenanceState.collectLatest(MaintenanceCollector(mapActivity))
}
