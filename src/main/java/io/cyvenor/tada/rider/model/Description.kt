/*
 * Keeps text in three languages, keyed by locale code, and can be passed through a Parcel.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

data class Description(
    val en: String? = "",
    val km: String? = "",
    val zh_hans: String = ""
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order here (en, km, zh_hans) must match createFromParcel, because Parcel fields are read
     * by position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(en)
        out.writeString(km)
        out.writeString(zh_hans)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Description> = Creator()
    }

    class Creator : Parcelable.Creator<Description> {
        /**
         * zh_hans is read with a non-null assertion, so a null in that slot throws.
         */
        override fun createFromParcel(parcel: Parcel) = Description(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Description?>(size)
    }
}
