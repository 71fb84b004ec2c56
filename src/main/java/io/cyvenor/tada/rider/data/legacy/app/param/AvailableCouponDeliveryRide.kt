/*
 * Describes a ride for a coupon lookup: locations, region, city, priority, car type, price,
 * currency and time, all optional. It is mapped by Gson and Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.RideType
import kotlinx.parcelize.Parcelize

/**
 * rideType defaults to RideType.DELIVERY's id turned into a string. productId has no default, so
 * every caller must pass it, even if the value is null.
 */
@Parcelize
data class AvailableCouponDeliveryRide(
    @SerializedName("locs")
    val locs: List<LocationInfoModel>? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("priority")
    val priority: String? = null,
    @SerializedName("rideType")
    val rideType: String = RideType.DELIVERY.id.toString(),
    @SerializedName("carType")
    val carType: String? = null,
    @SerializedName("price")
    val price: Double? = null,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("datetime")
    val dateTime: String? = null,
    @SerializedName("productId")
    val productId: Long?
) : Parcelable
