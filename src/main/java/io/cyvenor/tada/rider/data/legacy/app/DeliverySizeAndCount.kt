/*
 * Pairs a delivery size with a count and parcels them as the size's enum name followed by the
 * count.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliverySizeAndCount(
    @SerializedName("size")
    val size: DeliverySize,
    @SerializedName("count")
    val count: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliverySizeAndCount> = Creator()
    }

    class Creator : Parcelable.Creator<DeliverySizeAndCount> {
        override fun createFromParcel(parcel: Parcel): DeliverySizeAndCount {
            // Reads in write order; valueOf throws IllegalArgumentException if the parceled name
            // matches no DeliverySize constant, unlike DeliverySize.fromSize, which falls back to
            // SMALL.
            return DeliverySizeAndCount(DeliverySize.valueOf(parcel.readString()!!), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DeliverySizeAndCount?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(size.name)
        dest.writeInt(count)
    }
}
