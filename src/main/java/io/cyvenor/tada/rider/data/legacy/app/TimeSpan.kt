/*
 * Holds a begin and until integer pair that Gson reads from JSON and that is passed between
 * Android components as a Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TimeSpan(
        @SerializedName(value = "begin") val begin: Int,
        @SerializedName(value = "until") val until: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeSpan> = Creator()
    }

    class Creator : Parcelable.Creator<TimeSpan> {
        override fun createFromParcel(parcel: Parcel): TimeSpan {
            // Kotlin evaluates arguments left to right, so the first int read becomes begin, and
            // this must stay in step with the write order in writeToParcel.
            return TimeSpan(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<TimeSpan?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(begin)
            writeInt(until)
        }
    }
}
