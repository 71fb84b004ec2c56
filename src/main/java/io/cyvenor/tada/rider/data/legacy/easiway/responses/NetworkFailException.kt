/*
 * Represents a network failure as a single error object. Parceling writes one int marker, and
 * reading consumes it and returns the same object, so no base fields are carried.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable

object NetworkFailException : ErrorResponseModel() {
    @JvmField
    val CREATOR: Parcelable.Creator<NetworkFailException> = Creator()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<NetworkFailException> {
        override fun createFromParcel(parcel: Parcel): NetworkFailException {
            // consume the marker written by writeToParcel
            parcel.readInt()
            // Returns the singleton rather than a new instance, so identity comparisons still hold
            // after unparceling.
            return NetworkFailException
        }

        override fun newArray(size: Int): Array<NetworkFailException?> {
            return arrayOfNulls(size)
        }
    }
}
