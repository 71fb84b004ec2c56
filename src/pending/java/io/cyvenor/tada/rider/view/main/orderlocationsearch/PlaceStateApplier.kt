/*
 * Pushes each order location state into the pickup, waypoint and destination fields, then into the
 * view state, then into the main view model's three places.
 */
package io.cyvenor.tada.rider.view.main.orderlocationsearch

import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType as OrderLocationType

/**
 * Applies the order location state to the search fields and the main view model.
 */
internal class PlaceStateApplier(
    private val fragment: OrderLocationSearchFragment
) : suspend (OrderLocationState) -> Unit {
    override suspend fun invoke(state: OrderLocationState) {
        fragment.showDestinationOnly()
        fragment.updateSearchField(OrderLocationType.PICKUP, state.pickup)
        // The waypoint holder is converted to a SelectedPlace, both for this field and for the
        // main view model below.
        fragment.updateSearchField(OrderLocationType.WAY_POINT, state.wayPoint.wayPointToSelectedPlace())
        fragment.updateSearchField(OrderLocationType.DESTINATION, state.destination)
        fragment.handleViewState(state)
        fragment.mainViewModel.setPickup(state.pickup)
        fragment.mainViewModel.setWayPoint(state.wayPoint.wayPointToSelectedPlace())
        fragment.mainViewModel.setDestination(state.destination)
    }
}
