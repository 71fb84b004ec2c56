/*
 * Carries a failed message's integer type, creation time and text through Android parcels, writing
 * and reading the three fields in one fixed order so the unparcelled copy equals the original.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

data class FailedMessage(val type: Int, val createdAt: Long, val message: String = ""): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FailedMessage> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        out.writeLong(createdAt)
        out.writeString(message)
    }

    class Creator: Parcelable.Creator<FailedMessage> {
        override fun newArray(size: Int): Array<FailedMessage?> {
            return kotlin.arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): FailedMessage {
            // Must read int, long, then string to mirror writeToParcel; a null string throws here.
            return FailedMessage(parcel.readInt(), parcel.readLong(), parcel.readString()!!)
        }
    }
}
