/*
 * Wraps an unavailable-account reason so it can travel between Android components in a Parcel.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class UnAvailableAccountModel(
    val unAvailableAccountType: UnAvailableAccountType
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnAvailableAccountModel> = Creator()
    }

    class Creator : Parcelable.Creator<UnAvailableAccountModel> {
        override fun createFromParcel(parcel: Parcel): UnAvailableAccountModel {
            // Restores the constant by name through valueOf rather than by its value field, so
            // renaming a constant breaks parcels written earlier and an unrecognized name throws
            // IllegalArgumentException.
            return UnAvailableAccountModel(UnAvailableAccountType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<UnAvailableAccountModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(unAvailableAccountType.name)
    }
}
