/*
 * Holds the three strings for a 3-D Secure card check (type, setup intent id, first digits) and
 * parcels them in that order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

data class ThreeDSecureParam(val type : String,
                             val setupIntentId: String,
                             val firstDigits: String): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(setupIntentId)
        dest.writeString(firstDigits)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ThreeDSecureParam>{
        /**
         * All three reads use !!, so a null string in the parcel throws instead of building an
         * object with null fields.
         */
        override fun createFromParcel(parcel: Parcel): ThreeDSecureParam = ThreeDSecureParam(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int): Array<ThreeDSecureParam?> = arrayOfNulls(size)
    }
}
