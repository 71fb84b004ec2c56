/*
 * Holds optional settings for recreating a ride as a Gson body and a Parcelable: a product id, a
 * distance price modifier and an immediate-dispatch flag. Each nullable field is written as a 0/1
 * presence marker, followed by its value only when it is present, and createFromParcel reads them
 * back in that same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryRecreateRideParam(
    @SerializedName("rideProductId")
    val rideProductId: Long? = null,
    @SerializedName("priceDistanceModifier")
    val priceDistanceModifier: Double? = null,
    @SerializedName("dispatchImmediately")
    val dispatchImmediately: Boolean = false,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id writes only the 0 marker. Reading 0 then yields null without consuming a long,
        // which keeps the later fields aligned.
        if (rideProductId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(rideProductId)
        }

        if (priceDistanceModifier == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(priceDistanceModifier)
        }

        // Stored as 1 or 0. createFromParcel treats any non-zero int as true.
        dest.writeInt(if (dispatchImmediately) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DeliveryRecreateRideParam> {
        override fun createFromParcel(parcel: Parcel) = DeliveryRecreateRideParam(
            rideProductId = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readLong()
            },
            priceDistanceModifier = when (parcel.readInt()) {
                0 -> null
                else -> parcel.readDouble()
            },
            dispatchImmediately = parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<DeliveryRecreateRideParam>(size)
    }
}
