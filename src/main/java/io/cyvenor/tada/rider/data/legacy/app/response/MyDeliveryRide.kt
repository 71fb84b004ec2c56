/*
 * Parcelable, Gson-mapped delivery ride whose region, currency, car type, status and pick-up
 * arrival time arrive as raw strings or ints. Getters convert these raw values into typed,
 * nullable values.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import io.cyvenor.tada.rider.data.legacy.app.fromValue
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.model.region.Region
import el.CarType
import app.locale.Currency2
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Parcelize
data class MyDeliveryRide(
    @SerializedName("id")
    val id: String,
    @SerializedName("deliveries")
    val deliveries: List<Delivery>,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("dropOffTime")
    val dropOffTime: String?,
    @SerializedName("pickUpArrivedTime")
    val _pickUpArrivedTime: String?,
    @SerializedName("region")
    private val _region: String,
    @SerializedName("currency")
    private val _currency: String,
    @SerializedName("carType")
    private val _carType: Int,
    @SerializedName("rideStatus")
    private val _rideStatus: Int,
    @SerializedName("driverId")
    val driverId: String?,
    @SerializedName("driverInfo")
    val driverInfo: RideDriverInfo?
) : Parcelable {

    /**
     * Parses with Joda's DateTime constructor and shifts the result to the device's default zone.
     * Only IllegalArgumentException, which malformed text raises, is caught and turned into null.
     */
    private fun toDate(value: String): DateTime? {
        return try {
            DateTime(value).withZone(DateTimeZone.getDefault())
        } catch (e: IllegalArgumentException){
            null
        }
    }

    /**
     * These getters run again on every access; Parcelize writes only the raw constructor fields.
     */
    val carType: CarType?
        get() = CarType.fromValue(_carType)

    val currency: Currency2?
        get() = Currency2.fromCode(_currency)

    /**
     * Null when the server omitted the time or toDate cannot parse it.
     */
    val pickUpArrivedTime: DateTime?
        get() = _pickUpArrivedTime?.let { toDate(it) }

    val region: Region?
        get() = Region.fromCode(_region)

    val rideStatus: RideStatus?
        get() = RideStatus.fromValue(_rideStatus)

}
