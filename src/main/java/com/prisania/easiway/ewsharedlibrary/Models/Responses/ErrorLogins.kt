/*
 * Holds optional facebook and google strings and parcels them as two nullable strings.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses

import android.os.Parcel
import android.os.Parcelable

data class ErrorLogins(val facebook: String? = null, val google: String? = null): Parcelable {
    /**
     * The reads follow the write order, facebook then google; swapping either side would exchange
     * the two values.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(facebook)
        parcel.writeString(google)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorLogins> {
        override fun createFromParcel(parcel: Parcel): ErrorLogins {
            return ErrorLogins(parcel)
        }

        override fun newArray(size: Int): Array<ErrorLogins?> {
            return arrayOfNulls(size)
        }
    }
}
