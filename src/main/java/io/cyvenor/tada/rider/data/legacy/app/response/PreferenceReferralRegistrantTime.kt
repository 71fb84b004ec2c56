/*
 * Pairs a string id with a mutable timestamp and parcels them as a string then a long, which
 * createFromParcel reads back in the same order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

data class PreferenceReferralRegistrantTime(
    val id: String,
    var timestamp: Long
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeLong(timestamp)
    }

    companion object CREATOR : Parcelable.Creator<PreferenceReferralRegistrantTime> {
        /**
         * The !! throws if the id read from the parcel is null.
         */
        override fun createFromParcel(parcel: Parcel) =
            PreferenceReferralRegistrantTime(
                parcel.readString()!!,
                parcel.readLong()
            )

        override fun newArray(size: Int): Array<PreferenceReferralRegistrantTime?> = arrayOfNulls(size)
    }
}
