/*
 * Applies a delivery data source to the map activity as its state.
 */
package io.cyvenor.tada.rider.view.main

suspend fun StateUpdateCoroutine(
    mapActivity: MapActivity,
    state: DeliveryLocalDataSource
) {
    mapActivity.applyState(state)
}
