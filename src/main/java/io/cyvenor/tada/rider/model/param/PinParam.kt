/*
 * Groups a new pin, an SMS code and an old pin as strings, parcelled in a fixed order. It has no
 * annotations, so Gson keys each value by its property name.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable

data class PinParam(
        val pin: String,
        val smsCode: String,
        val oldPin: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(pin)
        out.writeString(smsCode)
        out.writeString(oldPin)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PinParam> = object : Parcelable.Creator<PinParam> {
            override fun createFromParcel(parcel: Parcel): PinParam {
                // Reads pin, smsCode and oldPin in exactly the order they were written. All three
                // are strings, so a misordered read would not fail but would mix up the values.
                return PinParam(
                        pin = parcel.readString()!!,
                        smsCode = parcel.readString()!!,
                        oldPin = parcel.readString()!!
                )
            }

            override fun newArray(i: Int): Array<PinParam?> {
                return arrayOfNulls(i)
            }
        }
    }
}
