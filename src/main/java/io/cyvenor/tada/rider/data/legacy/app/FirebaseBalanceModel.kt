/*
 * Holds an integer status and an optional error code and flattens them into an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must keep the same order, int then string, or the
 * values would be misread.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class FirebaseBalanceModel(val status: Int = 0, val errorCode : String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeString(errorCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirebaseBalanceModel> {
        override fun createFromParcel(parcel: Parcel): FirebaseBalanceModel {
            // Reads in write order; a null errorCode written by writeString comes back as null
            // from readString.
            return FirebaseBalanceModel(
                    parcel.readInt(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<FirebaseBalanceModel?> {
            return arrayOfNulls(size)
        }
    }
}
