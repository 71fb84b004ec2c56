/*
 * Carries one review for a rental number, with a rate, an optional comment, tags held as text
 * (default "[]") and a skip flag, so it can move through an Android Parcel. writeToParcel and the
 * private constructor must use the same field order: long, double, string, string, int.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReviewParam(val rental_number: Long = -1,
                       val rate: Double = 5.0,
                       val comment: String? = null,
                       val tags: String = "[]",              // empty string array of tags
                       @SerializedName("skip") val skip: Boolean = false): Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<ReviewParam> = object : Parcelable.Creator<ReviewParam> {
            override fun createFromParcel(source: Parcel): ReviewParam = ReviewParam(source)
            override fun newArray(size: Int): Array<ReviewParam?> = arrayOfNulls(size)
        }
    }

    /**
     * Reads in writeToParcel's order. comment may come back null, but tags goes through !!, which
     * throws if a null string is read.
     */
    private constructor(source: Parcel): this(source.readLong(), source.readDouble(), source.readString(), source.readString()!!, source.readInt() != 0) {}
    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest!!) {
            writeLong(rental_number)
            writeDouble(rate)
            writeString(comment)
            writeString(tags)
            // skip is written as 1 or 0, and the constructor treats any non-zero int as true.
            writeInt(if (skip) 1 else 0)
        }
    }

}
