/*
 * Represents a network failure as a single shared object. Parcelling writes only a placeholder
 * int, and unparcelling reads that int back and returns the same instance.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Responses

import android.os.Parcel
import android.os.Parcelable

object NetworkFailException:ErrorResponseModel(){

    @JvmField val CREATOR: Parcelable.Creator<NetworkFailException> = Creator()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<NetworkFailException> {
        override fun createFromParcel(parcel: Parcel): NetworkFailException {
            parcel.readInt()
            return NetworkFailException
        }

        override fun newArray(size: Int) = arrayOfNulls<NetworkFailException>(size)
    }
}
