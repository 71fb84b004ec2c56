package extensions

import app.fare.display.getRideOptionNameRes
import domain.pricing.carTypeLabelRes
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.RideType
import util.ResourceProvider

/*
 * The texts the trip detail screen shows for a ride, read from the ride's own fields.
 */

/** The name of the ride's car type. */
fun RideModel.carTypeName(resourceProvider: ResourceProvider): String =
    resourceProvider.getString(carType.carTypeLabelRes(false))

/** The ride has no set destination yet (a metered ride), so its drop-off is shown as a placeholder. */
val RideModel.isPoolRoutePending: Boolean
    get() = destinationPoint == null

/** The name of a ride option, as the option rows show it. */
fun RideOption.optionLabel(resourceProvider: ResourceProvider): String =
    resourceProvider.getString(type.getRideOptionNameRes())

/** When the trip took place: a reservation's start, else the ride's start or creation; "" without one. */
fun RideModel.tripDateText(): String {
    val time = if (rideType == RideType.RESERVED_RIDE) reservationRideStartTime else startTime ?: createTime
    return time?.toString("yyyy/MM/dd HH:mm") ?: ""
}
