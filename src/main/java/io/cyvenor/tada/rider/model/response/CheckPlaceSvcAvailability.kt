/*
 * Wraps a single availability flag from the server so Gson can parse it and it can travel in a
 * Parcel, where the flag is stored as one int.
 */
package io.cyvenor.tada.rider.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CheckPlaceSvcAvailability(
    @SerializedName("available")
    val available: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckPlaceSvcAvailability> = object : Parcelable.Creator<CheckPlaceSvcAvailability> {
            override fun createFromParcel(source: Parcel): CheckPlaceSvcAvailability = CheckPlaceSvcAvailability(
                    source.readInt() != 0
            )

            override fun newArray(size: Int): Array<CheckPlaceSvcAvailability?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and createFromParcel turns any nonzero int back into
        // true.
        dest.writeInt((if (available) 1 else 0).toInt())
    }
}
