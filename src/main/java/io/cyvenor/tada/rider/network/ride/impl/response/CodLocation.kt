/*
 * Carries an optional address and name for a location and lets it be parcelled, either alone or
 * nested inside ChangeDestinationLog.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CodLocation(
        @SerializedName("address")
        val address: String? = null,
        @SerializedName("name")
        val name: String? = null
) : Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both strings may be null. writeString records the null and readString returns it
        // unchanged, and address goes first to match the read order.
        parcel.writeString(address)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CodLocation> {
        override fun createFromParcel(parcel: Parcel): CodLocation {
            return CodLocation(
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<CodLocation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CodLocation> = Creator()
    }
}
