/*
 * Holds a chat sender's name and parcels it as one string; SendBirdDataModel writes and reads it
 * inline within its own parcel.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcel
import android.os.Parcelable

data class SendBirdSender(val name: String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SendBirdSender> {
        override fun createFromParcel(parcel: Parcel): SendBirdSender {
            // Reads only the one string that writeToParcel wrote, leaving the parcel positioned
            // for the enclosing model's next field.
            return SendBirdSender(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SendBirdSender?> {
            return arrayOfNulls(size)
        }
    }
}
