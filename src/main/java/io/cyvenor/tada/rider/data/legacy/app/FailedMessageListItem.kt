/*
 * Ties a FailedMessage to a ride id and a creation time. The nested message is parcelled inline
 * after these two fields rather than as a separate Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
class FailedMessageListItem(
        val rideId: String,
        val createdAt: Long,
        val failedMessage: FailedMessage
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rideId)
        dest.writeLong(createdAt)
        // The message's int, long and string follow createdAt in the same parcel, so
        // createFromParcel must call FailedMessage.CREATOR at exactly this point.
        failedMessage.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FailedMessageListItem> {
            override fun createFromParcel(source: Parcel): FailedMessageListItem {
                return FailedMessageListItem(
                        source.readString()!!,
                        source.readLong(),
                        FailedMessage.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<FailedMessageListItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
