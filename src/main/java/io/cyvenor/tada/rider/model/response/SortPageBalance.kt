/*
 * Holds three JSON flags and parcels each one as an Int, 1 for true and 0 for false. The
 * constructor and writeToParcel must agree on the count and order of these values.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SortPageBalance(
    @SerializedName("unsorted")
    val unsorted: Boolean,
    @SerializedName("sorted")
    val sorted: Boolean,
    @SerializedName("empty")
    val empty: Boolean
) : Parcelable {

    /**
     * Any nonzero Int reads as true, so a written 1 comes back as true and a 0 as false. The reads
     * follow the same order as the writes below.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(if (unsorted) 1 else 0)
        writeInt(if (sorted) 1 else 0)
        writeInt(if (empty) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortPageBalance> = object : Parcelable.Creator<SortPageBalance> {
            override fun createFromParcel(parcel: Parcel) = SortPageBalance(parcel)
            override fun newArray(size: Int): Array<SortPageBalance?> = arrayOfNulls(size)
        }
    }
}
