/*
 * Holds one text per language code, with zh-CN and zh-TW non-null and the rest nullable, and
 * writes itself to a Parcel by hand.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class Description(
        val en: String? = "",
        val km: String? = "",
        val `zh-CN`: String = "",
        val `zh-TW`: String = "",
        val vi: String? = "",
        val th: String? = "",
        val ko: String? = "",
        val jp: String? = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, and createFromParcel reads them back by position,
     * so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(en)
        dest.writeString(km)
        dest.writeString(`zh-CN`)
        dest.writeString(`zh-TW`)
        dest.writeString(vi)
        dest.writeString(th)
        dest.writeString(ko)
        dest.writeString(jp)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Description> {
            // The third and fourth reads are asserted non-null to fit the non-null zh-CN and zh-TW
            // fields, which the writer always fills.
            override fun createFromParcel(parcel: Parcel): Description = Description(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int): Array<Description?> = arrayOfNulls(size)
        }
    }
}
