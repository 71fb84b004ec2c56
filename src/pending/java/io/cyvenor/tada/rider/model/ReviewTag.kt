package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import md.c_2

data class ReviewTag (

    override @c_2("id") val id: Int,
    @c_2("description") val description: String,
    @c_2("negative") val negative: Boolean,
    @c_2("positive") val positive: Boolean

    ) : LocalReviewTag {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel. Both booleans are stored as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(description)
        parcel.writeInt(if (negative) 1 else 0)
        parcel.writeInt(if (positive) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ReviewTag> {
        override fun createFromParcel(parcel: Parcel): ReviewTag {
            // Named arguments are still evaluated in the order listed, so this order must stay the
            // same as the write order for the parcel to read back correctly.
            return ReviewTag(
                id = parcel.readInt(),
                description = parcel.readString()!!,
                negative = parcel.readInt() != 0,
                positive = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ReviewTag?> {
            return arrayOfNulls(size)
        }
    }
}
