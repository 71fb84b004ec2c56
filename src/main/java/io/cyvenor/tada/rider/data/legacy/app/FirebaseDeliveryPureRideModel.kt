/*
 * Carries two integer codes, o and s, exposes them as PayStatus and RideStatus, and parcels both
 * as plain ints, o first, which createFromParcel reads back in that same order.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class FirebaseDeliveryPureRideModel(val o: Int = 0, val s: Int = 0) : Parcelable {

    override fun toString(): String {
        return "FirebaseDeliveryPureRideModel(o=$o, s=$s)"
    }

    /**
     * Computed on every read; any o that PayStatus.fromValue cannot map falls back to
     * PayStatus.ERROR, so callers never see null.
     */
    val payStatus : PayStatus
        get() = PayStatus.fromValue(o) ?: PayStatus.ERROR


    val rideStatus : RideStatus
        get() = RideStatus.fromValue(s) ?: RideStatus.ERROR

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(o)
        parcel.writeInt(s)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirebaseDeliveryPureRideModel> {
        override fun createFromParcel(parcel: Parcel): FirebaseDeliveryPureRideModel {
            return FirebaseDeliveryPureRideModel(
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<FirebaseDeliveryPureRideModel?> {
            return arrayOfNulls(size)
        }
    }
}
