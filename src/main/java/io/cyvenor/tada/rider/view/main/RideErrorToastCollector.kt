/*
 * Shows each emitted string in the binding's createRideErrorToast view through activity.showToast,
 * with a fixed 4000L argument.
 */
package io.cyvenor.tada.rider.view.main

import kotlinx.coroutines.flow.FlowCollector

class RideErrorToastCollector(private val activity: MapActivity) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        activity.showToast(activity.binding.createRideErrorToast, value, 4000L)
    }
}
