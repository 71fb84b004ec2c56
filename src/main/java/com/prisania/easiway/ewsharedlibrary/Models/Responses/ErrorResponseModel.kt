/*
 * Models an error body from the server and is open so it can be subclassed. It parcels its fields
 * in a fixed order. Each nullable number and the nested ErrorData is preceded by a 0/1 marker int,
 * and the Parcel constructor reads back exactly what writeToParcel wrote.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses

import android.os.Parcel
import android.os.Parcelable

open class ErrorResponseModel(var error: String? = null,
                         var message: String? = null,
                         var statusCode: Int? = null,
                         var code: String? = null,
                         var title: String? = null,
                         val throttleSeconds: Long? = null,
                         val data: ErrorData? = null): Parcelable {
    /**
     * Each readInt check consumes the marker first and reads the value only when the marker is 1.
     * For example, statusCode 404 is stored as 1, 404, while null is stored as a lone 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else ErrorData.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(error)
        parcel.writeString(message)
        if (statusCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because statusCode is a var, which blocks a smart cast;
            // throttleSeconds and data are vals, so they need none.
            parcel.writeInt(statusCode!!)
        }
        parcel.writeString(code)
        parcel.writeString(title)
        if (throttleSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(throttleSeconds)
        }
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested ErrorData is written inline after its marker, and the constructor reads
            // it back with ErrorData.CREATOR at the same position.
            data.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ErrorResponseModel> {
        override fun createFromParcel(parcel: Parcel): ErrorResponseModel {
            return ErrorResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<ErrorResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
