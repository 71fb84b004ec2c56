/*
 * A failed message with its type code, creation time as a Long and its text. It is parcelled by
 * hand as an int, a long and a string, in that order.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class FailedMessage(
        val type: Int, // 0 is text, 1 is file
        val createdAt: Long,
        val message: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeLong(createdAt)
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FailedMessage> {
            // Reads back in the order writeToParcel writes. The message is never null when
            // written, so the non-null assertion holds for parcels made by this class.
            override fun createFromParcel(source: Parcel): FailedMessage {
                return FailedMessage(
                        source.readInt(),
                        source.readLong(),
                        source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<FailedMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
