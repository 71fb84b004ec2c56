package io.cyvenor.tada.rider.view.history.tripdetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * What the trip detail screen follows while it is started: the call's loading state, the notice
 * that no driver is assigned yet, and the number to dial for the driver.
 */
internal class StartedFlowCollectorBody(private val activity: TripDetailActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = TripDetailActivity.viewModelOf(activity)
        scope.launch { viewModel.isCallLoading.collect(LoadingCollector(activity)) }
        scope.launch { viewModel.noDriverEvent.collect(MessageCollector(activity)) }
        scope.launch {
            viewModel.callDriverEvent.collect { number ->
                if (number != null) {
                    activity.dialPhone(number)
                }
            }
        }
    }
}
