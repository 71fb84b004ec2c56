/*
 * Holds one page of mission summaries from a Gson-parsed paged response and flattens it into a
 * Parcel by hand. writeToParcel writes the list as a count followed by each item, then the three
 * page flags as ints, then the two optional ints, each with a presence marker. createFromParcel
 * reads the values back in exactly that sequence, so any new field has to be added at the same
 * position in both methods.
 */
package io.cyvenor.tada.rider.data.legacy.app.response


import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RiderMissionSummaryPagingDto(
    @SerializedName(value = "content")
    val content: List<RiderMissionSummaryDto>,

    @SerializedName(value = "empty")
    val empty: Boolean,

    @SerializedName(value = "first")
    val first: Boolean,

    @SerializedName(value = "last")
    val last: Boolean,

    @SerializedName(value = "size")
    val size: Int? = null,

    @SerializedName(value = "totalElements")
    val totalElements: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so the reader knows how many nested summaries to read; two items
        // give the int 2 followed by both summaries' fields.
        parcel.writeInt(content.size)
        for (item in content) {
            item.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (empty) 1 else 0)
        parcel.writeInt(if (first) 1 else 0)
        parcel.writeInt(if (last) 1 else 0)
        // A nullable int becomes a marker followed by its value: size 20 writes 1 then 20, while
        // null writes only 0. This keeps a real 0 separate from an absent value.
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(size)
        }
        if (totalElements == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalElements)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RiderMissionSummaryPagingDto> {
        override fun createFromParcel(parcel: Parcel): RiderMissionSummaryPagingDto {
            return RiderMissionSummaryPagingDto(
                content = parcel.readInt().let { size ->
                    ArrayList<RiderMissionSummaryDto>(size).apply {
                        // Each item reads its own fields from the parcel in turn, so the count
                        // must match what was written or every later flag is read from the wrong
                        // position.
                        for (i in 0 until size) add(parcelableCreator<RiderMissionSummaryDto>().createFromParcel(parcel))
                    }
                },
                empty = parcel.readInt() != 0,
                first = parcel.readInt() != 0,
                last = parcel.readInt() != 0,
                size = if (parcel.readInt() == 0) null else parcel.readInt(),
                totalElements = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RiderMissionSummaryPagingDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RiderMissionSummaryPagingDto> = Creator()
    }
}
