package io.cyvenor.tada.rider.data.legacy.app

import io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus
import io.cyvenor.tada.rider.model.DeliveryRideStatusColor

import io.cyvenor.tada.rider.model.legacy.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * _createTime is parsed by Joda's DateTime(Object), so it must be ISO-8601, and a bad string
 * throws on every createTime read.
 */
data class OrderListItem(val deliveryRideId:String,
                         val displayingDeliveryRideStatus: DisplayingDeliveryRideStatus,
                         private val _createTime: String,
                         val senderLocation:Location,
                         val recipientLocationList: List<Location>) {
    // convert the _createTime to format like as "yy/MM/dd hh:mm a"
    val createTime: String
        get() = DateTime(_createTime).withZone(DateTimeZone.getDefault()).toString("yy/MM/dd hh:mm a")
    // display the image depending on the base color of the status
    val imageIcon: Int
        get() {
            // There is no else branch, so each DeliveryRideStatusColor value needs its own case
            // here.
            return when(this.displayingDeliveryRideStatus.baseColor) {
                DeliveryRideStatusColor.RED -> R.drawable.background_oval_red
                DeliveryRideStatusColor.GREEN -> R.drawable.background_oval_green
            }
        }

    // whether the order is cancelled
    val isCanceled: Boolean
        get() = displayingDeliveryRideStatus == DisplayingDeliveryRideStatus.CANCELLED_BEFORE_ARRIVED || displayingDeliveryRideStatus == DisplayingDeliveryRideStatus.CANCELLED_AFTER_ARRIVED

}
