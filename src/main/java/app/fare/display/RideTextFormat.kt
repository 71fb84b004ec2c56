package app.fare.display

import android.content.Context
import el.CarType
import app.resource.ResourceHelper
import app.util.getRideTypeName
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.RideType
import org.joda.time.DateTime

/** Returns a comma-joined list of selected ride options matching [rideOptionDisplayType], or null. */
fun RideModel.describeOptions(context: Context, rideOptionDisplayType: RideOptionDisplayType): String? =
    joinSelectedOptions(ResourceHelper(context), rideOptionDisplayType)

/** Returns a comma-joined list of selected ride options matching [rideOptionDisplayType], or null. */
fun RideModel.joinSelectedOptions(
    resourceProvider: ResourceHelper,
    rideOptionDisplayType: RideOptionDisplayType
): String? {
    // Null options, or none that are displayable and priced, give null rather than an empty
    // string. Options with a price of 0 are always left out.
    return options
        ?.filter { option ->
            option.shouldDisplayOption(rideOptionDisplayType) && option.price > 0.0
        }
        ?.takeIf { selected -> selected.isNotEmpty() }
        ?.joinToString(", ") { option -> describeOption(resourceProvider, option) }
}

/** Display text for a single ride option. */
private fun describeOption(resourceProvider: ResourceHelper, option: RideOption): CharSequence =
    resolveRideOptionName(option, resourceProvider)

/** Prefers driver carType, falls back to carType. */
fun RideModel.resolveCarType(): CarType? =
    driverInfo?.carType ?: carType

/**
 * Ride type label built from product type, car type, options and region,
 * followed by the IVRD label when it is enabled.
 */
fun RideModel.describeRide(resProvider: ResourceHelper): String {
    // A null familyProductRide counts as false.
    val rideTypeName = getRideTypeName(
        resProvider,
        productType,
        carType,
        options,
        familyProductRide == true,
        wheelchairSpaceProductRide,
        region?.code
    )
    // The IVRD label follows a bullet separator, e.g. "<ride type> • <short label>".
    return if (isIvrdEnabled()) {
        "$rideTypeName • ${resProvider.getStringById(R.string.accommodated_ride_short)}"
    } else {
        rideTypeName
    }
}

/** Whether this option should appear in the given display context. */
fun RideOption.shouldDisplayOption(rideOptionDisplayType: RideOptionDisplayType): Boolean =
    when (rideOptionDisplayType) {
        // This when is an expression, so a new display type must get its own branch here.
        RideOptionDisplayType.FindingRide -> shouldDisplayOnFindingRidePage
        RideOptionDisplayType.RideDetail -> shouldDisplayOnOngoingRideDetail
    }

/** Whether the IVRD label should be shown (both region and driver enable it). */
fun RideModel.isIvrdEnabled(): Boolean =
    (region?.displayIVRD ?: false) &&
        (driverInfo?.ivrd ?: false)

/** True when the product is not applicable or no destination point exists. */
fun RideModel.isUnavailable(): Boolean {
    // A null product counts as applicable, so only a missing destination makes such a ride
    // unavailable.
    return product?.is_na == true || destinationPoint == null
}

/**
 * True when the ride has no destination point, or the destination has neither an address
 * nor a name.
 */
fun RideModel.hasUnnamedDestination(): Boolean {
    // A missing destination counts as unnamed.
    val destination = destinationPoint ?: return true
    return destination.address == null && destination.name == null
}

/**
 * Format the pickup time for display (e.g. "3:42 PM").
 * Uses pickUpArrivedTime, falling back to now() if null.
 */
fun RideModel.formatPickUpTime(): String {
    // "h:mm" gives a 12-hour hour with no leading zero, e.g. "9:05 AM".
    return (pickUpArrivedTime ?: DateTime.now()).toString("h:mm a")
}

/**
 * Format the pickup time with an added minute offset (e.g. "3:57 PM" when offset is 15).
 * For reserved rides, a pickup time before the reservation start is replaced by the start time.
 */
fun RideModel.formatPickUpTimeWithOffset(minutesOffset: Int): String {
    var pickUpTime = pickUpArrivedTime ?: DateTime.now()
    val reservationRideStartTime = this.reservationRideStartTime
    // Example: pickup 9:50, reservation start 10:00 and offset 15 give "10:15 AM". Non-reserved
    // rides are never moved.
    if (rideType == RideType.RESERVED_RIDE && pickUpTime < reservationRideStartTime) {
        pickUpTime = reservationRideStartTime
    }
    // The offset is added after the move to the reservation start.
    return pickUpTime.plusMinutes(minutesOffset).toString("h:mm a")
}

/**
 * Format ride ID for display (e.g. "#88215").
 */
fun RideModel.formatShortId(): String = "#$shortId"
