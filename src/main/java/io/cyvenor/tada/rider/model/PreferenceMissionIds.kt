/*
 * Wraps a list of string ids so it can be passed as a Parcelable; writeToParcel stores the list
 * and CREATOR rebuilds it through the Parcel constructor.
 */
package io.cyvenor.tada.rider.model

import android.os.Parcel
import android.os.Parcelable

data class PreferenceMissionIds(val list: List<String>) : Parcelable {
    /**
     * The !! relies on writeToParcel having written a list, which always happens because list is
     * non-nullable.
     */
    constructor(parcel: Parcel) : this(parcel.createStringArrayList()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(list)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreferenceMissionIds> {
        override fun createFromParcel(parcel: Parcel): PreferenceMissionIds {
            return PreferenceMissionIds(parcel)
        }

        override fun newArray(size: Int): Array<PreferenceMissionIds?> {
            return arrayOfNulls(size)
        }
    }
}
