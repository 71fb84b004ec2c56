/*
 * Parcelable holder for a single point value kept as a string, written to and read from a parcel
 * as one string.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

data class MVLPointExchangeParam(
        val point: String
): Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(point)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MVLPointExchangeParam> {
        override fun createFromParcel(parcel: Parcel): MVLPointExchangeParam {
            return MVLPointExchangeParam(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MVLPointExchangeParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MVLPointExchangeParam> = Creator()
    }
}
