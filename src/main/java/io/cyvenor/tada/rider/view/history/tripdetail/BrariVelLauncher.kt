/*
 * Collects History entry points from a flow and, for each one, builds the BrariVelActivity intent
 * and starts it through the trip detail activity's purposeLauncher.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import io.cyvenor.tada.rider.view.tripreason.BrariVelActivity
import kotlinx.coroutines.flow.FlowCollector

class BrariVelLauncher(private val activity: TripDetailActivity): FlowCollector<BrariVelActivity.EntryPoint.History> {
    override suspend fun emit(value: BrariVelActivity.EntryPoint.History) {
        launchBrariVel(value)
    }

    /**
     * Runs once per emitted value.
     */
    private suspend fun launchBrariVel(history: BrariVelActivity.EntryPoint.History) {
        activity.purposeLauncher.launch(BrariVelActivity.createIntent(activity, history))
    }
}
