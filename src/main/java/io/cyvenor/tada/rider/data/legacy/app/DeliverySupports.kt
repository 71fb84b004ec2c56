/*
 * Turns a delivery's displayed status into what a status timeline needs: the ordered steps to
 * draw, a dot drawable per status, and the time stamp for each step read from a Delivery. The
 * other helpers format a nullable Location as text, with an empty string for null, and copy its
 * coordinates into a LocationInfoModel. All are stateless extensions and can be called in any
 * order.
 */
package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus

import androidx.annotation.DrawableRes
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.legacy.R
import org.joda.time.DateTime
import app.base2.formatNameAndAddress
import app.base2.formatNameAndAddressAlt

/**
 * The when has no else branch, so a new enum constant will not compile until it gets a branch
 * here. Every list starts with CREATED and holds PICKUP and DELIVERY. FINISHED and RETURN are
 * appended after DELIVERY, and RETURNED keeps RETURN before itself.
 */
fun DisplayingDeliveryRideStatus.getHeaderList(): List<DisplayingDeliveryRideStatus> {
    return when (this) {
        // CREATED, PICKUP and DELIVERY all give the same three steps, so the list changes only
        // once the ride finishes, returns or is cancelled.
        DisplayingDeliveryRideStatus.CREATED -> {
            listOf(
                    DisplayingDeliveryRideStatus.CREATED,
                    DisplayingDeliveryRideStatus.PICKUP,
                    DisplayingDeliveryRideStatus.DELIVERY
            )
        }

        DisplayingDeliveryRideStatus.PICKUP -> {
            listOf(
                    DisplayingDeliveryRideStatus.CREATED,
                    DisplayingDeliveryRideStatus.PICKUP,
                    DisplayingDeliveryRideStatus.DELIVERY
            )
        }

        DisplayingDeliveryRideStatus.DELIVERY -> {
            listOf(
                    DisplayingDeliveryRideStatus.CREATED,
                    DisplayingDeliveryRideStatus.PICKUP,
                    DisplayingDeliveryRideStatus.DELIVERY
            )
        }

        DisplayingDeliveryRideStatus.FINISHED -> {
            listOf(
                    DisplayingDeliveryRideStatus.CREATED,
                    DisplayingDeliveryRideStatus.PICKUP,
                    DisplayingDeliveryRideStatus.DELIVERY,
                    DisplayingDeliveryRideStatus.FINISHED
            )
        }

        DisplayingDeliveryRideStatus.RETURN -> {
            listOf(
                    DisplayingDeliveryRideStatus.CREATED,
                    DisplayingDeliveryRideStatus.PICKUP,
                    DisplayingDeliveryRideStatus.DELIVERY,
                    DisplayingDeliveryRideStatus.RETURN
            )
        }

        DisplayingDeliveryRideStatus.RETURNED -> {
            listOf(
                    DisplayingDeliveryRideStatus.CREATED,
                    DisplayingDeliveryRideStatus.PICKUP,
                    DisplayingDeliveryRideStatus.DELIVERY,
                    DisplayingDeliveryRideStatus.RETURN,
                    DisplayingDeliveryRideStatus.RETURNED
            )
        }

        // Cancelled statuses are inserted inside the list rather than appended. Before arrival the
        // status follows CREATED; after arrival it follows PICKUP, giving CREATED, PICKUP,
        // CANCELLED_AFTER_ARRIVED, DELIVERY.
        DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED -> {
            listOf(
                    DisplayingDeliveryRideStatus.CREATED,
                    DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED,
                    DisplayingDeliveryRideStatus.PICKUP,
                    DisplayingDeliveryRideStatus.DELIVERY
            )
        }

        DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED -> {
            listOf(
                    DisplayingDeliveryRideStatus.CREATED,
                    DisplayingDeliveryRideStatus.PICKUP,
                    DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED,
                    DisplayingDeliveryRideStatus.DELIVERY
            )
        }
    }
}

/**
 * RETURN and RETURNED map to the red oval. Every other status, including both cancelled ones
 * through else, maps to green.
 */
@DrawableRes
fun DisplayingDeliveryRideStatus.getStatusIcon(): Int {
    return when (this) {
        DisplayingDeliveryRideStatus.PICKUP -> R.drawable.background_oval_green
        DisplayingDeliveryRideStatus.DELIVERY -> R.drawable.background_oval_green
        DisplayingDeliveryRideStatus.FINISHED -> R.drawable.background_oval_green
        DisplayingDeliveryRideStatus.RETURN -> R.drawable.background_oval_red
        DisplayingDeliveryRideStatus.RETURNED -> R.drawable.background_oval_red
        else -> R.drawable.background_oval_green
    }
}

fun Location?.toAddressString(): String {
    return this?.address ?: ""
}

/**
 * Null gives empty text; otherwise formatNameAndAddress joins name and address with the separator,
 * ", " by default.
 */
fun Location?.toNameAddressString(
        separator: CharSequence = ", "
): CharSequence {
    return if (this == null) "" else formatNameAndAddress(
            name, address, separator
    )
}

/** The location's name and address as one text, in the call form that takes the location first. */
@JvmName("toNameAddressStringOf")
fun toNameAddressString(location: Location?): String = location.toNameAddressString().toString()

/**
 * Works like toNameAddressString, but the caller's fullAddress replaces the location's own address
 * and formatNameAndAddressAlt does the joining.
 */
fun Location?.toNameAndFullAddressString(
        fullAddress: String?,
        separator: CharSequence = ", "
): CharSequence {
    return if (this == null) "" else formatNameAndAddressAlt(
            name, fullAddress, separator
    )
}

/**
 * Picks the Delivery time to show beside a step. DELIVERY uses the finish time and falls back to
 * the failure time. RETURN shows the finish time once the status is RETURNED and the return
 * assignment time before that. Cancelled statuses reach else and get null.
 */
fun DisplayingDeliveryRideStatus.receivedDeliveryTimeStamp(
        delivery: Delivery
): DateTime? {
    return when (this) {
        DisplayingDeliveryRideStatus.CREATED -> delivery.getTimeCreated()
        DisplayingDeliveryRideStatus.PICKUP -> delivery.getTimePickUpFinished()
        DisplayingDeliveryRideStatus.DELIVERY -> delivery.getTimeFinished()
                ?: delivery.getTimeToFailed()
        DisplayingDeliveryRideStatus.FINISHED -> delivery.getTimeFinished()
        DisplayingDeliveryRideStatus.RETURN -> {
            if (delivery.getStatusEnum() == DeliveryStatus.RETURNED) {
                delivery.getTimeFinished()
            } else {
                delivery.getTimeReturnAssigned()
            }
        }

        DisplayingDeliveryRideStatus.RETURNED -> delivery.getTimeFinished()
        else -> null
    }
}

/**
 * Only latitude and longitude are copied; name and address are dropped.
 */
fun Location.convertLocationInfoModel(): LocationInfoModel {
    return LocationInfoModel(
            latitude = latitude,
            longitude = longitude
    )
}
