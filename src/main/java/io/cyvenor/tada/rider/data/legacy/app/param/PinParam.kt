/*
 * Parcelable holder for a new pin, an SMS code and the old pin, all strings, written into a parcel
 * in that fixed order.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

data class PinParam (
        val pin: String,
        val smsCode: String,
        val oldPin: String
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pin)
        parcel.writeString(smsCode)
        parcel.writeString(oldPin)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PinParam> {
        override fun createFromParcel(parcel: Parcel): PinParam {
            // Argument order must match writeToParcel: pin, smsCode, oldPin. A mismatch would put
            // the values in the wrong fields without any error.
            return PinParam(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PinParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PinParam> = Creator()
    }
}
