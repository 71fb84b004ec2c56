/*
 * Passes a receiver notification toggle between Android components as a Parcel. Writing and
 * reading must use the same field order: id, type, toggle, lang. Changing that order or adding a
 * field means editing writeToParcel and createFromParcel together.
 */
package io.cyvenor.tada.rider.core.domain.delivery

import android.os.Parcel
import android.os.Parcelable

data class ToggleReceiverNotificationParam(val id: String, val type: Int, val toggle: Boolean, val lang: String): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleReceiverNotificationParam> = object: Parcelable.Creator<ToggleReceiverNotificationParam> {
            override fun createFromParcel(parcel: Parcel): ToggleReceiverNotificationParam {
                // Reads fields in exactly the order writeToParcel writes them. A null id or lang
                // throws here because of the non-null assertions.
                return ToggleReceiverNotificationParam(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ToggleReceiverNotificationParam?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeInt(type)
            writeInt(if (toggle) 1 else 0)
            writeString(lang)
        }
    }
}
