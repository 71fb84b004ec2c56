/*
 * Carries an inbox action's labels, link and optional string map, and converts it to and from an
 * Android Parcel. Parcel reads are positional, so writeToParcel and the Creator must handle the
 * fields in the same order. The companion CREATOR is the field that Android's Parcelable machinery
 * looks up.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class InboxAction(
        val title: String,
        val description: String? = null,
        val skippable: Boolean,
        val actionLabel: String? = null,
        val deeplink: String? = null,
        val data: Map<String, String>? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            writeString(description)
            // A boolean is written as an Int, 1 for true and 0 for false; on reading, any nonzero
            // value becomes true.
            writeInt(if (skippable) 1 else 0)
            writeString(actionLabel)
            writeString(deeplink)

            // presence flag, then entry count and key/value pairs
            if (data == null) {
                writeInt(0)
            }
            else {
                writeInt(1)
                // The count tells the reader how many key/value pairs follow, so an empty map
                // writes 1 then 0 and returns as an empty map rather than null.
                writeInt(data.size)

                data.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InboxAction> = Creator()
    }

    class Creator : Parcelable.Creator<InboxAction> {
        override fun createFromParcel(parcel: Parcel): InboxAction {
            parcel.run {
                return InboxAction(
                        readString()!!,
                        readString(),
                        readInt() != 0,
                        readString(),
                        readString(),
                        if (readInt() == 0) null else (0 until readInt()).associate {
                            readString()!! to readString()!!
                        })
            }
        }

        override fun newArray(size: Int): Array<InboxAction?> {
            return arrayOfNulls(size)
        }
    }

}
