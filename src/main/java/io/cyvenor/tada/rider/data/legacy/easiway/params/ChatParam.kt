/*
 * Wraps one chat message so it can be passed between Android components through a Parcel.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

class ChatParam(val message: String): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatParam> = Creator()
    }

    class Creator : Parcelable.Creator<ChatParam> {
        /**
         * The message is read back with a non-null assertion, which holds because writeToParcel
         * always writes a non-null String.
         */
        override fun createFromParcel(parcel: Parcel) = ChatParam(
                parcel.readString()!!)

        override fun newArray(size: Int): Array<ChatParam?> = arrayOfNulls(size)
    }
}
