/*
 * Holds one review (tags text, id, rating, comment and reviewer name) and lets Android pass it
 * between components as a Parcelable; writeToParcel and CREATOR must handle the fields in the same
 * order.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcel
import android.os.Parcelable

data class ReviewModel(
    val tags: String  = "[]",
    val id: Int = 0,
    val rate: Double = 0.0,
    val comment: String = "",
    val reviewer_name: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tags)
        out.writeInt(id)
        out.writeDouble(rate)
        out.writeString(comment)
        out.writeString(reviewer_name)
    }

    companion object CREATOR : Parcelable.Creator<ReviewModel> {
        override fun createFromParcel(parcel: Parcel): ReviewModel {
            // Reads the fields back in exactly the order writeToParcel wrote them; reordering
            // either side would shift every later field.
            return ReviewModel(parcel.readString()!!, parcel.readInt(), parcel.readDouble(), parcel.readString()!!, parcel.readString()!!)
        }
        override fun newArray(size: Int): Array<ReviewModel?> {
            return arrayOfNulls(size)
        }
    }
}
