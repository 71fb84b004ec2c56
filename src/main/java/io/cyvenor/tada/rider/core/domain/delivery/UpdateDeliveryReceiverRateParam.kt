/*
 * Moves a receiver rating as a Parcel. The rating holds an id, a numeric rate, a list of int tags
 * and an optional comment. The tag list is written with its length first, so the reader knows how
 * many ints to take before the comment.
 */
package io.cyvenor.tada.rider.core.domain.delivery

import android.os.Parcel
import android.os.Parcelable

data class UpdateDeliveryReceiverRateParam(val id: String, val rate: Double, val tags: List<Int>, val comment: String?): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateDeliveryReceiverRateParam> = object: Parcelable.Creator<UpdateDeliveryReceiverRateParam> {
            override fun createFromParcel(parcel: Parcel): UpdateDeliveryReceiverRateParam {
                val id = parcel.readString()!!
                val rate = parcel.readDouble()
                // This reads the count first and then that many ints. For example, the tags 3 and
                // 7 travel as 2, 3, 7. A count of 0 gives an empty list.
                val tags = (0 until parcel.readInt()).map { parcel.readInt() }
                // The comment may be null, and readString returns null when null was written.
                val comment = parcel.readString()

                return UpdateDeliveryReceiverRateParam(id, rate, tags, comment)
            }

            override fun newArray(size: Int): Array<UpdateDeliveryReceiverRateParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeDouble(rate)
            // The size prefix is needed because Parcel stores no list boundaries.
            writeInt(tags.size)
            tags.forEach {
                writeInt(it)
            }
            writeString(comment)
        }
    }
}
