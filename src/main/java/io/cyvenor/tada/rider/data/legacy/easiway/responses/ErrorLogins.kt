/*
 * Holds one optional string named google and parcels it as that single string.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.responses

import android.os.Parcel
import android.os.Parcelable

data class ErrorLogins(
    val google: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null value is written as null and read back as null by createFromParcel.
        dest.writeString(google)
    }

    companion object CREATOR : Parcelable.Creator<ErrorLogins> {
        override fun createFromParcel(parcel: Parcel): ErrorLogins {
            return ErrorLogins(parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorLogins?> {
            return arrayOfNulls(size)
        }
    }
}
