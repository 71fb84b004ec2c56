package util

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideModel

/** The place id a destination carries when the rider booked without one. */
private const val NOT_AVAILABLE_PLACE_ID = "SG_TAXI_NA"

/** True when the ride was booked without a destination. */
fun RideModel.isDestinationUnavailable(): Boolean = destinationPoint?.googlePlaceId == NOT_AVAILABLE_PLACE_ID

/** The destinations of a booking, in ride order. */
fun List<LocationInfoModel>.toDestinationList(): ArrayList<LocationInfoModel> = ArrayList(this)
