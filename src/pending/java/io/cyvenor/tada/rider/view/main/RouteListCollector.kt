/*
 * Takes route-list results and forwards each successful, non-empty list to the model's
 * dispatcherScope channel. Failures and empty lists are skipped.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal class RouteListCollector(private val model: MapViewModel) :
    FlowCollector<Resource<List<CommonOrder?>>> {

    override suspend fun emit(value: Resource<List<CommonOrder?>>) {
        if (value is Resource.Success) {
            val list = value.data
            if (list.isNotEmpty()) {
                // A failure while sending is ignored.
                try {
                    // trySend does not suspend: if the list cannot be taken at once, it is dropped
                    // and the isSuccess result is discarded.
                    model.dispatcherScope.trySend(list).isSuccess
                } catch (e: Throwable) {
                    Unit
                }
            }
        }
    }

}
