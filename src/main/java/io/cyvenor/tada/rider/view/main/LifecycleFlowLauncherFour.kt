/*
 * Forwards the view model's error messages to a toast collector while the lifecycle holds the
 * given state, and stops when it drops below it.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun LifecycleFlowLauncherFour(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    mapActivity: MapActivity
) = lifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
    // Plain collect finishes handling each message before taking the next.
    mapActivity.viewModel.errorMessages.collect(RideErrorToastCollector(mapActivity))
}
