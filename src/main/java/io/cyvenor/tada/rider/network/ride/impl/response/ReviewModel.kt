/*
 * Holds one review, mapped by Gson from JSON fields such as tags, rate and reviewer_name, and lets
 * it pass between Android components as a Parcelable. writeToParcel and createFromParcel must
 * handle the five fields in the same fixed order, because a Parcel stores only values, not field
 * names.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReviewModel(
    @SerializedName("tags")
    val tags: String = "[]",
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("rate")
    val rate: Double = 0.0,
    @SerializedName("comment")
    val comment: String = "",
    @SerializedName("reviewer_name")
    val reviewer_name: String = ""
): Parcelable {
    companion object CREATOR : Parcelable.Creator<ReviewModel> {
        override fun createFromParcel(parcel: Parcel): ReviewModel {
            // Arguments are read in the order writeToParcel wrote them; the !! makes any null
            // string read from the parcel throw rather than become a field value.
            return ReviewModel(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ReviewModel?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tags)
        dest.writeInt(id)
        dest.writeDouble(rate)
        dest.writeString(comment)
        dest.writeString(reviewer_name)
    }
}
