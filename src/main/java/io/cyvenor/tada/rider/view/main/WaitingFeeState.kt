package io.cyvenor.tada.rider.view.main

import com.prisania.easiway.ewsharedlibrary.Models.Responses.GoogleRoute
import hm.ResourceProvider
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.model.region.Region

/**
 * The waiting fee of a region: active when the region charges for the driver's waiting and the
 * ride's types allow it. The notice tells the rider how long the driver waits free once he has
 * arrived; an inactive fee shows none.
 */
sealed class WaitingFeeState(val region: Region?) {

    abstract fun route(ride: RideModel): String?

    abstract fun eta(ride: RideModel): String?

    abstract fun googleRoute(route: GoogleRoute?, isAssigned: Boolean): String?
}

class WaitingFeeActive(
    region: Region?,
    private val freeMinutes: Int,
    private val resourceProvider: ResourceProvider,
) : WaitingFeeState(region) {

    private fun notice(): String = resourceProvider.getString(R.string.map_waiting_fee_notice, freeMinutes)

    override fun route(ride: RideModel): String? = if (ride.rideStatus == RideStatus.PICKUP_ARRIVED) notice() else null

    override fun eta(ride: RideModel): String? =
        if (ride.rideStatus == RideStatus.PICKUP || ride.rideStatus == RideStatus.PICKUP_ARRIVED) notice() else null

    override fun googleRoute(route: GoogleRoute?, isAssigned: Boolean): String? = if (isAssigned) notice() else null
}

class WaitingFeeInactive(
    region: Region?,
    private val resourceProvider: ResourceProvider,
) : WaitingFeeState(region) {

    override fun route(ride: RideModel): String? = null

    override fun eta(ride: RideModel): String? = null

    override fun googleRoute(route: GoogleRoute?, isAssigned: Boolean): String? = null
}
