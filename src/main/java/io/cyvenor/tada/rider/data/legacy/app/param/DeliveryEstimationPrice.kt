/*
 * Holds one delivery's price-estimation input: a size, a priority, pickup and drop-off
 * coordinates, and the sender payment method. Gson maps it to JSON keys, and it can be sent
 * through a Parcel. Every field is non-null, so the parcel layout is a fixed sequence of a string,
 * an int, four doubles and a string, with no presence markers.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryEstimationPrice(

    @SerializedName("size")
    val size: String,

    @SerializedName("priority")
    val priority: Int,

    @SerializedName("locationFromLat")
    val locationFromLat: Double,

    @SerializedName("locationFromLng")
    val locationFromLng: Double,

    @SerializedName("locationToLat")
    val locationToLat: Double,

    @SerializedName("locationToLng")
    val locationToLng: Double,

    @SerializedName("senderPaymentMethod")
    val senderPaymentMethod: String

) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // This write order defines the layout that Creator reads back by position; reordering
        // either side shifts every later value.
        dest.writeString(size)
        dest.writeInt(priority)
        dest.writeDouble(locationFromLat)
        dest.writeDouble(locationFromLng)
        dest.writeDouble(locationToLat)
        dest.writeDouble(locationToLng)
        dest.writeString(senderPaymentMethod)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeliveryEstimationPrice> {
        override fun createFromParcel(parcel: Parcel): DeliveryEstimationPrice = parcel.run {
            // readString returns String?, and the !! makes a missing size or payment method throw
            // a NullPointerException here. DeliveryEstimationPriceParam calls this repeatedly to
            // read its nested entries one after another.
            DeliveryEstimationPrice(
                readString()!!,
                readInt(),
                readDouble(),
                readDouble(),
                readDouble(),
                readDouble(),
                readString()!!

            )
        }

        override fun newArray(size: Int): Array<DeliveryEstimationPrice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryEstimationPrice> = Creator()
    }
}
