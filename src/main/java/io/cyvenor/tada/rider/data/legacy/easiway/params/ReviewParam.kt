/*
 * Carries a ride review (rental number, rating, optional comment, tag string and skip flag) as a
 * Parcelable, so it can pass between Android components. writeToParcel and createFromParcel must
 * keep the same field order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReviewParam(
    val rental_number: Long = -1,
    val rate : Double = 5.0,
    val comment : String? = null,
    val tags : String = "[]",
    @SerializedName("skip")
    val skip : Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(rental_number)
        dest.writeDouble(rate)
        dest.writeString(comment)
        dest.writeString(tags)
        // The skip flag is stored as an int, 1 or 0, and reads back as true for any nonzero value.
        dest.writeInt(if (skip) 1 else 0)
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<ReviewParam> {
        override fun createFromParcel(parcel: Parcel): ReviewParam = ReviewParam(
            parcel.readLong(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt() != 0
        )
        override fun newArray(size: Int): Array<ReviewParam?> = arrayOfNulls(size)
    }

}
