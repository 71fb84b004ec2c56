/*
 * Wraps one availability flag decoded by Gson from the JSON key available, and makes it
 * Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckPlaceSvcAvailability(@SerializedName("available") val available: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Stored as 1 for true and 0 for false; createFromParcel reads any non-zero int as true,
        // so both sides must stay in step.
        writeInt(if (available) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckPlaceSvcAvailability> = object : Parcelable.Creator<CheckPlaceSvcAvailability> {
            override fun createFromParcel(parcel: Parcel): CheckPlaceSvcAvailability {
                return CheckPlaceSvcAvailability(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<CheckPlaceSvcAvailability?> {
                return arrayOfNulls(size)
            }
        }
    }
}
