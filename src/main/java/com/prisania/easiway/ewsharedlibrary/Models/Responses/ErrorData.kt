/*
 * Wraps one optional error type string and parcels it as a single nullable string.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses

import android.os.Parcel
import android.os.Parcelable

data class ErrorData(val type: String? = null): Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the static field Android requires; ErrorResponseModel
     * also calls it directly to read a nested value.
     */
    companion object CREATOR : Parcelable.Creator<ErrorData> {
        override fun createFromParcel(parcel: Parcel): ErrorData {
            return ErrorData(parcel)
        }

        override fun newArray(size: Int): Array<ErrorData?> {
            return arrayOfNulls(size)
        }
    }
}
