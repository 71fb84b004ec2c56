/*
 * Records one status change of a delivery: the ride ids involved, the previous and new status and
 * pay status codes, and a creation time string. It is parceled field by field, and
 * DeliveryProgress embeds these records directly in its own parcel.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DeliveryStatusLog(
    @SerializedName("rideFromId")
    val rideFromId: String?,
    @SerializedName("rideToId")
    val rideToId: String?,
    @SerializedName("statusPrevious")
    val statusPrevious: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("payStatusPrevious")
    val payStatusPrevious: Int,
    @SerializedName("payStatus")
    val payStatus: Int,
    @SerializedName("createdAt")
    val createdAt: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryStatusLog> = Creator()
    }

    class Creator : Parcelable.Creator<DeliveryStatusLog> {
        override fun createFromParcel(parcel: Parcel): DeliveryStatusLog {
            // Reads fields in exactly the order writeToParcel writes them; swapping two int reads
            // would silently mix up status and pay status.
            return DeliveryStatusLog(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<DeliveryStatusLog>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rideFromId)
        dest.writeString(rideToId)
        dest.writeInt(statusPrevious)
        dest.writeInt(status)
        dest.writeInt(payStatusPrevious)
        dest.writeInt(payStatus)
        dest.writeString(createdAt)
    }
}
