/*
 * Drives content setup from the view model's content state while the lifecycle is at least the
 * given state.
 */
package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

suspend fun LifecycleFlowLauncherThree(
    lifecycleOwner: LifecycleOwner,
    lifecycleState: Lifecycle.State,
    mapActivity: MapActivity
) = lifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
    // A new state cancels the setup still running for the previous one.
    mapActivity.viewModel.contentState.collectLatest(ContentSetupCoroutine(mapActivity))
}
