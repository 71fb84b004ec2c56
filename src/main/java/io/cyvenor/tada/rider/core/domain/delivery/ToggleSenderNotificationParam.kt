/*
 * Sender counterpart of the receiver toggle, with the same four fields in the same Parcel layout.
 * Here CREATOR is declared after writeToParcel, but the wire order is still id, type, toggle,
 * lang. Both sides must change together.
 */
package io.cyvenor.tada.rider.core.domain.delivery

import android.os.Parcel
import android.os.Parcelable

data class ToggleSenderNotificationParam(val id: String, val type: Int, val toggle: Boolean, val lang: String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeInt(type)
            // Parcel has no boolean write here, so the flag is stored as the int 1 or 0.
            writeInt(if (toggle) 1 else 0)
            writeString(lang)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ToggleSenderNotificationParam> = object: Parcelable.Creator<ToggleSenderNotificationParam> {
            override fun createFromParcel(parcel: Parcel): ToggleSenderNotificationParam {
                // The order must mirror writeToParcel. A missing string makes the non-null
                // assertions throw instead of creating an object with null fields.
                return ToggleSenderNotificationParam(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ToggleSenderNotificationParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
