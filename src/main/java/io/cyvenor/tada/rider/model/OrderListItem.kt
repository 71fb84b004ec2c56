/*
 * Wraps one delivery ride and derives display values: local creation time text, an icon background
 * from the status color, and a cancellation flag.
 */
package io.cyvenor.tada.rider.model

import io.cyvenor.tada.rider.data.legacy.app.Location

import io.cyvenor.tada.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class OrderListItem(
    val deliveryRideId: String,
    val displayingDeliveryRideStatus: DisplayingDeliveryRideStatus,
    private val _createTime: String,
    val senderLocation: Location,
    val recipientLocationList: List<Location>
) {

    /**
     * Parses _createTime again on every read with Joda DateTime, which throws on unparseable text,
     * then converts it to the device zone and formats it with a 12-hour clock.
     */
    val createTime: String
        get() = DateTime(_createTime).withZone(DateTimeZone.getDefault()).toString("yy/MM/dd hh:mm a")

    val imageIcon: Int
        get() = when(displayingDeliveryRideStatus.baseColor) {
            DeliveryRideStatusColor.GREEN -> R.drawable.background_oval_green
            DeliveryRideStatusColor.RED -> R.drawable.background_oval_red
        }

    val isCanceled: Boolean
        get() = displayingDeliveryRideStatus == DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED ||
                displayingDeliveryRideStatus == DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED

}
