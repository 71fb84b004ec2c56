/*
 * Holds tag ids, item tag ids and an optional comment, named for Gson, and parcels them as two
 * string lists followed by the comment.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Tagging(@SerializedName("tagIds") val tagIds: List<String>,
                   @SerializedName("itemTagIds") val itemTagIds: List<String>,
                   @SerializedName("comment") val comment: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(tagIds)
        parcel.writeStringList(itemTagIds)
        parcel.writeString(comment)
    }

    class Creator : Parcelable.Creator<Tagging> {
        /**
         * The !! throws if either list comes back null; writeToParcel writes non-null lists, so a
         * parcel it produced yields lists.
         */
        override fun createFromParcel(parcel: Parcel): Tagging =
            Tagging(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!, parcel.readString())

        override fun newArray(size: Int): Array<Tagging?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tagging> = Creator()
    }
}
