/*
 * Refreshes the pending-orders state from a list of orders. Fewer than two orders clear it, and
 * two or more are sent to the ride list use case.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.CoroutineScope
import resource.Resource
import zk.RideListRequest

internal class RideListFetchCoroutine(
    private val list: List<CommonOrder?>,
    private val model: MapViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // With zero or one order, no request is made.
        if (list.size < 2) {
            model.pendingOrdersState.value = null
        } else {
            val useCase = model.rideListUseCase
            val result = useCase.execute(RideListRequest(list, null, null, null, true))

            if (result is Resource.Success) {
                // Clearing first means the new list always arrives as a change, even when it
                // equals the old data. A failed request leaves the state as it was.
                model.pendingOrdersState.value = null
                model.pendingOrdersState.value = result.data
            }
        }
    }
}
