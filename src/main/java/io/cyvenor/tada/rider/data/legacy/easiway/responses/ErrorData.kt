/*
 * Wraps an optional error type string so it can be parcelled, including inline inside
 * ErrorResponseModel's parcel.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable

data class ErrorData(
    val type: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so a missing type comes back as null through readString.
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<ErrorData> {
        override fun createFromParcel(parcel: Parcel): ErrorData {
            return ErrorData(parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorData?> {
            return arrayOfNulls(size)
        }
    }
}
