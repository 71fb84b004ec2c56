/*
 * Wraps a FailedMessage with a ride id and its own creation time for parcelling; the nested
 * message is written inline after these two fields and read back from the same parcel position.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

class FailedMessageListItem(val rideId: String, val createdAt: Long, val failedMessage: FailedMessage): Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FailedMessageListItem> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.rideId)
        out.writeLong(this.createdAt)
        // The nested write continues this parcel, so createFromParcel must consume rideId and
        // createdAt before delegating to FailedMessage.CREATOR.
        failedMessage.writeToParcel(out, flags)
    }

    class Creator: Parcelable.Creator<FailedMessageListItem> {
        override fun newArray(size: Int): Array<FailedMessageListItem?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): FailedMessageListItem {
            return FailedMessageListItem(parcel.readString()!!, parcel.readLong(), FailedMessage.CREATOR.createFromParcel(parcel))
        }
    }
}
