/*
 * Pairs a begin and an until Int from JSON and parcels them as two Ints in that order, which the
 * Parcel constructor reads back in the same order.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TimeSpan(
        @SerializedName("begin")
        val begin: Int,
        @SerializedName("until")
        val until: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt()
    ) {
    }

    /**
     * Swapping these writes would silently exchange begin and until on the receiving side, since
     * both are plain Ints.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(begin)
        writeInt(until)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeSpan> = object : Parcelable.Creator<TimeSpan> {
            override fun createFromParcel(parcel: Parcel) = TimeSpan(parcel)
            override fun newArray(size: Int): Array<TimeSpan?> = arrayOfNulls(size)
        }
    }
}
