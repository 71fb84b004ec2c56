/*
 * Holds two integer codes, p and s, and writes them to a Parcel as two ints, p first.
 * createFromParcel reads them in that same order, so swapping either side would silently exchange
 * the two values without any error.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class FirebaseDeliveryStatusModel(val p : Int = 0, val s : Int = 0 ) : Parcelable {

    override fun toString(): String {
        return "FirebaseDeliveryStatusModel(p=$p, s=$s)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(p)
        parcel.writeInt(s)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirebaseDeliveryStatusModel> {
        override fun createFromParcel(parcel: Parcel): FirebaseDeliveryStatusModel {
            return FirebaseDeliveryStatusModel(
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<FirebaseDeliveryStatusModel?> {
            return arrayOfNulls(size)
        }
    }
}
