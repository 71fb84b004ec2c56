/*
 * A selectable notification-type row with an id, a title and a mutable checked flag, which can be
 * passed through a Parcel.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class NotificationTypeItem(
    val typeId: Int,
    val title: String,
    var checked: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(typeId)
        dest.writeString(title)
        // The checked flag is stored as an int, 1 for true and 0 for false, and createFromParcel
        // treats any nonzero value as true.
        dest.writeInt((if (checked) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationTypeItem> {
            override fun createFromParcel(parcel: Parcel): NotificationTypeItem {
                // Reads the values in write order: id, title, then flag.
                return NotificationTypeItem(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NotificationTypeItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
