/*
 * Passes each replay state to a new StateCollector. With collectLatest, a newer state cancels any
 * call that has not finished.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.flow.collectLatest

internal class ReplayStateCollector(
    private val activity: MapActivity
) {

    suspend operator fun invoke() = MapActivity.viewModelOf(activity).replayStates.collectLatest(
        action={ StateCollector(activity)(it) }
    )
}
