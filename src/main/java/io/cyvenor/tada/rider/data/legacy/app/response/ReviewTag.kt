/*
 * A review tag with an id, a description text and negative and positive flags. Gson maps it from
 * JSON, and it implements LocalReviewTag, which supplies its id and the Parcelable members it
 * overrides. writeToParcel writes id, description and the two flags as ints. The Parcel
 * constructor reads them back in that same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReviewTag(@SerializedName("id")
                     override val id: Int,

                     @SerializedName("description")
                     val description: String,

                     @SerializedName("negative")
                     val negative: Boolean,

                     @SerializedName("positive")
                     val positive: Boolean) : LocalReviewTag {
    /**
     * Reads the id, description and flags in write order; a null description throws on the
     * assertion.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(description)
        // Each flag is stored as 1 or 0 and restored as true when nonzero.
        parcel.writeInt(if (negative) 1 else 0)
        parcel.writeInt(if (positive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReviewTag> {
            override fun createFromParcel(parcel: Parcel): ReviewTag {
                return ReviewTag(parcel)
            }

            override fun newArray(size: Int): Array<ReviewTag?> {
                return arrayOfNulls(size)
            }
        }
    }
}
