/*
 * Extension functions that turn legacy delivery data and a displayed ride status into what status
 * screens show: the ordered header steps, an oval background drawable, the time of each step and
 * address text. Each function reads only its receiver and arguments, keeps no state and can be
 * called in any order.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.DeliveryStatus
import io.cyvenor.tada.rider.data.legacy.app.Location

import app.base2.formatNameAndAddress
import app.base2.formatNameAndAddressAlt
import io.cyvenor.tada.R
import io.cyvenor.tada.common.models.LocationInfoModel
import org.joda.time.DateTime

fun Location.convertLocationInfoModel() = LocationInfoModel(latitude = latitude, longitude = longitude)

/**
 * Gives the ordered steps for the header. The three in-progress states share one list, and the
 * terminal states add their own step. Cancellations are placed where they happened, so
 * CANCELLED_AFTER_ARRIVED gives CREATED, PICKUP, CANCELLED_AFTER_ARRIVED, DELIVERY. The when has
 * no else, so a new enum value needs a branch here.
 */
fun DisplayingDeliveryRideStatus.getHeaderList(): List<DisplayingDeliveryRideStatus> =
    when (this) {
        DisplayingDeliveryRideStatus.CREATED, DisplayingDeliveryRideStatus.PICKUP, DisplayingDeliveryRideStatus.DELIVERY ->
            listOf(DisplayingDeliveryRideStatus.CREATED,
                DisplayingDeliveryRideStatus.PICKUP,
                DisplayingDeliveryRideStatus.DELIVERY)
        DisplayingDeliveryRideStatus.FINISHED ->
            listOf(DisplayingDeliveryRideStatus.CREATED,
                DisplayingDeliveryRideStatus.PICKUP,
                DisplayingDeliveryRideStatus.DELIVERY,
                DisplayingDeliveryRideStatus.FINISHED)
        DisplayingDeliveryRideStatus.RETURN ->
            listOf(DisplayingDeliveryRideStatus.CREATED,
                DisplayingDeliveryRideStatus.PICKUP,
                DisplayingDeliveryRideStatus.DELIVERY,
                DisplayingDeliveryRideStatus.RETURN)
        DisplayingDeliveryRideStatus.RETURNED ->
            listOf(DisplayingDeliveryRideStatus.CREATED,
                DisplayingDeliveryRideStatus.PICKUP,
                DisplayingDeliveryRideStatus.DELIVERY,
                DisplayingDeliveryRideStatus.RETURN,
                DisplayingDeliveryRideStatus.RETURNED)
        DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED ->
            listOf(DisplayingDeliveryRideStatus.CREATED,
                DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED,
                DisplayingDeliveryRideStatus.PICKUP,
                DisplayingDeliveryRideStatus.DELIVERY)
        DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED ->
            listOf(DisplayingDeliveryRideStatus.CREATED,
                DisplayingDeliveryRideStatus.PICKUP,
                DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED,
                DisplayingDeliveryRideStatus.DELIVERY)
    }

/**
 * Only the two return states get red; every other status, cancelled ones included, gets green.
 */
fun DisplayingDeliveryRideStatus.getStatusIcon(): Int =
    when (this) {
        DisplayingDeliveryRideStatus.RETURN, DisplayingDeliveryRideStatus.RETURNED -> R.drawable.background_oval_red
        else -> R.drawable.background_oval_green
    }

/**
 * DELIVERY falls back to the failure time when there is no finish time. RETURN uses the finish
 * time once the status is RETURNED, and the return-assigned time before that. Both cancelled
 * states give null.
 */
fun DisplayingDeliveryRideStatus.receivedDeliveryTimeStamp(delivery: Delivery): DateTime? =
    when (this) {
        DisplayingDeliveryRideStatus.CREATED -> delivery.getTimeCreated()
        DisplayingDeliveryRideStatus.PICKUP -> delivery.getTimePickUpFinished()
        DisplayingDeliveryRideStatus.DELIVERY -> delivery.getTimeFinished() ?: delivery.getTimeToFailed()
        DisplayingDeliveryRideStatus.FINISHED -> delivery.getTimeFinished()
        DisplayingDeliveryRideStatus.RETURN -> if (delivery.getStatusEnum() == DeliveryStatus.RETURNED) delivery.getTimeFinished() else delivery.getTimeReturnAssigned()
        DisplayingDeliveryRideStatus.RETURNED -> delivery.getTimeFinished()
        else -> null
    }

/**
 * A null receiver gives an empty string.
 */
fun Location?.toAddressString(): String = this?.address ?: ""

/**
 * A null receiver gives ""; otherwise name and address are joined with the separator, ", " by
 * default.
 */
fun Location?.toNameAddressString(separator: CharSequence = ", "): CharSequence = this?.let { formatNameAndAddress(it.name, it.address, separator) } ?: ""

/**
 * Works like toNameAddressString but uses the caller's fullAddress in place of the location's own
 * address.
 */
fun Location?.toNameAndFullAddressString(fullAddress: String?, separator: CharSequence = ", "): CharSequence = this?.let { formatNameAndAddressAlt(it.name, fullAddress, separator) } ?: ""
