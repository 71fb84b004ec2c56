/*
 * Holds the pick-up, optional way point and destination for a product search, and lists them in
 * route order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import io.cyvenor.tada.common.models.LocationInfoModel

data class PrepareProductSearch(val isNa: Boolean,
                                val pickUp: LocationInfoModel,
                                val wayPoint: LocationInfoModel?,
                                val destination: LocationInfoModel) {

    /**
     * Returns the pick-up, then the way point only when present, then the destination, so the list
     * has two or three entries.
     */
    fun getLocations(): List<LocationInfoModel> {
        val list = arrayListOf<LocationInfoModel>()

        list.add(pickUp)

        if (wayPoint != null) {
            list.add(wayPoint)
        }

        list.add(destination)

        return list
    }
}
