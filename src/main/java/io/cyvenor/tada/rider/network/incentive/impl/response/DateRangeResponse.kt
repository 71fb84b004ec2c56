/*
 * A Gson-mapped time window of weekdays with start and end strings that is also made Parcelable by
 * hand: writeToParcel writes the list size, each day, then both strings, and Creator reads them
 * back in that same order, so the two methods must change together.
 */
package io.cyvenor.tada.rider.network.incentive.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DateRangeResponse(
    @SerializedName("weekDays")
    val weekDays: List<Int>,
    @SerializedName("startTimeStr")
    val startTimeStr: String,
    @SerializedName("endTimeStr")
    val endTimeStr: String
) : Parcelable {
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(weekDays.count())
        weekDays.forEach { dest.writeInt(it) }
        dest.writeString(startTimeStr)
        dest.writeString(endTimeStr)
    }

    class Creator : Parcelable.Creator<DateRangeResponse> {
        override fun createFromParcel(parcel: Parcel): DateRangeResponse {
            // The count read first sets the list size, e.g. 3 followed by 1, 3, 5 rebuilds [1, 3,
            // 5].
            val count = parcel.readInt()
            val weekDays = ArrayList<Int>(count)
            for (i in 0 until count) {
                weekDays.add(parcel.readInt())
            }
            // The !! throws if a null string comes back, since both fields are non-null.
            val startTimeStr = parcel.readString()!!
            val endTimeStr = parcel.readString()!!
            return DateRangeResponse(weekDays, startTimeStr, endTimeStr)
        }
        override fun newArray(size: Int): Array<DateRangeResponse?> { return arrayOfNulls(size) }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android parcel framework requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DateRangeResponse> = Creator()
    }
}
