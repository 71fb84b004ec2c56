/*
 * Holds a list of weekday numbers with start and end time strings taken from JSON, and passes them
 * through a Parcel. The list is written as a count followed by each element.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DateRangeDto(
    @SerializedName("weekDays")
    val weekDays: List<Int>,
    @SerializedName("startTimeStr")
    val startTimeStr: String,
    @SerializedName("endTimeStr")
    val endTimeStr: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(weekDays.size)
        weekDays.forEach { writeInt(it) }
        writeString(startTimeStr)
        writeString(endTimeStr)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DateRangeDto> = object : Parcelable.Creator<DateRangeDto> {
            override fun createFromParcel(source: Parcel): DateRangeDto = with(source) {
                return DateRangeDto(
                    (0 until readInt()).map { readInt() },
                    readString()!!,
                    readString()!!
                )
            }

            override fun newArray(size: Int): Array<DateRangeDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
