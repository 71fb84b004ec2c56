/*
 * Describes a review tag with an id, text and separate negative and positive flags, deserialized
 * by Gson from matching JSON keys and parcelled field by field.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReviewTag (

    override @SerializedName("id") val id: Int,
    @SerializedName("description") val description: String,
    @SerializedName("negative") val negative: Boolean,
    @SerializedName("positive") val positive: Boolean

    ) : LocalReviewTag {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(description)
        // Each flag is written as its own int, 1 or 0, so a tag can be both, either or neither;
        // the reader must take them negative first.
        parcel.writeInt(if (negative) 1 else 0)
        parcel.writeInt(if (positive) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ReviewTag> {
        override fun createFromParcel(parcel: Parcel): ReviewTag {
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
