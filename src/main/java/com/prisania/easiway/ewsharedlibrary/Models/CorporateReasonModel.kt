/*
 * Holds an optional trip reason, one-time code and trip tag as a Parcelable by writing and reading
 * the three strings in one fixed order, so a parcel round trip puts each value back in its own
 * field.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcel
import android.os.Parcelable

data class CorporateReasonModel(
    var tripReason: String? = null,
    var oneTimeCode: String? = null,
    var tripTag: String? = null
): Parcelable {
    companion object CREATOR : Parcelable.Creator<CorporateReasonModel> {
        override fun createFromParcel(parcel: Parcel): CorporateReasonModel = CorporateReasonModel(parcel)
        override fun newArray(size: Int): Array<CorporateReasonModel?> = arrayOfNulls(size)
    }

    /**
     * Reads in the same order writeToParcel writes; changing either order alone would swap values
     * between fields.
     */
    private constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tripReason)
        parcel.writeString(oneTimeCode)
        parcel.writeString(tripTag)
    }
}
