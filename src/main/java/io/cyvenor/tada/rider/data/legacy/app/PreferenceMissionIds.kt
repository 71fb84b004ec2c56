/*
 * Wraps a list of string ids so it can be passed as a Parcelable, written and read back as a
 * single string list.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class PreferenceMissionIds(val list: List<String>) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PreferenceMissionIds> {
        override fun createFromParcel(parcel: Parcel): PreferenceMissionIds {
            // Assumes the parcel holds a string list written by writeToParcel; a null list here
            // throws.
            return PreferenceMissionIds(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<PreferenceMissionIds?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(list)
    }

    override fun describeContents(): Int {
        return 0
    }
}
