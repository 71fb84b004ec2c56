/*
 * Holds a point value as a string that can be written to and rebuilt from a Parcel. It has no
 * SerializedName annotation, so Gson uses the key "point".
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable

data class MVLPointExchangeParam(
        val point: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(point)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MVLPointExchangeParam> = object : Parcelable.Creator<MVLPointExchangeParam> {
            override fun createFromParcel(parcel: Parcel): MVLPointExchangeParam {
                // Mirrors the single writeString in writeToParcel. A null read fails at the !!
                // rather than yielding an object.
                return MVLPointExchangeParam(
                        point = parcel.readString()!!
                )
            }

            override fun newArray(i: Int): Array<MVLPointExchangeParam?> {
                return arrayOfNulls(i)
            }
        }
    }

}
