package app.fare.display

import app.resource.ResourceHelper
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.payment.getMainText
import payment3.PaymentMethod2

/**
 * The ride's distance as the order detail's info rows show it: floored to two decimals, in km
 * (12.349 km shows as "12.34km"), as the trip detail shows it.
 */
fun formatDistance(rideModel: RideModel, resourceProvider: ResourceHelper): String {
    val distanceKmTwoDigit = Math.floor(rideModel.matchedOrRideDistanceKm * 100.0) / 100.0
    return "${distanceKmTwoDigit}km"
}

/** The payment method's label (a missing method shows as cash), as getMainText gives it. */
fun PaymentMethod2?.toDisplayText(resourceProvider: ResourceHelper): String =
    getMainText(this, resourceProvider)
