/*
 * Wraps a list of PreferenceReferralRegistrantTime so that the whole list can cross a Parcel as
 * one object. It writes a count followed by each entry's own parcel data, and reading rebuilds the
 * list in that order.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

data class PreferenceReferralRegistrantTimeList(
    val list: List<PreferenceReferralRegistrantTime>
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many entries follow; an empty list writes
        // just 0 and reads back as an empty list.
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<PreferenceReferralRegistrantTimeList> {
        override fun createFromParcel(parcel: Parcel): PreferenceReferralRegistrantTimeList {
            val size = parcel.readInt()
            val list = ArrayList<PreferenceReferralRegistrantTime>(size)
            repeat(size) {
                list += PreferenceReferralRegistrantTime.CREATOR.createFromParcel(parcel)
            }
            return PreferenceReferralRegistrantTimeList(list)
        }

        override fun newArray(size: Int): Array<PreferenceReferralRegistrantTimeList?> = arrayOfNulls(size)
    }
}
