/*
 * Holds three sort flags parsed by Gson and passes them between Android components as a
 * Parcelable. Each Boolean travels as an int, written as 1 or 0, in the fixed order unsorted,
 * sorted, empty.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SortPageBalance(
    @SerializedName("unsorted") val unsorted : Boolean,
    @SerializedName("sorted") val sorted : Boolean,
    @SerializedName("empty") val empty : Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (unsorted) 1 else 0)
        dest.writeInt(if (sorted) 1 else 0)
        dest.writeInt(if (empty) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SortPageBalance> {
        override fun createFromParcel(parcel: Parcel): SortPageBalance {
            // Reads the flags in the order they were written. Any nonzero int counts as true, so 1
            // restores true and 0 restores false.
            return SortPageBalance(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SortPageBalance?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SortPageBalance> = Creator()
    }

}
