/*
 * Names what a review is for, a delivery or a ride, by that item's id. Each kind is Parcelable and
 * writes just its id as one string, which its CREATOR reads back.
 */
package io.cyvenor.tada.rider.view.main

import android.os.Parcel
import android.os.Parcelable

sealed class ReviewType : Parcelable {

    class DeliveryType(val deliveryId: String) : ReviewType() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(deliveryId)
        }

        /**
         * The companion is named CREATOR so that Android finds the static CREATOR field that
         * Parcelable requires.
         */
        companion object CREATOR : Parcelable.Creator<DeliveryType> {

            /**
             * Reads the one string that writeToParcel wrote; a null there throws, because the id
             * is non-null.
             */
            override fun createFromParcel(parcel: Parcel): DeliveryType = DeliveryType(parcel.readString()!!)

            override fun newArray(size: Int): Array<DeliveryType?> = arrayOfNulls(size)
        }
    }

    class RideType(val rideId: String) : ReviewType() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(rideId)
        }

        companion object CREATOR : Parcelable.Creator<RideType> {

            /**
             * Same format as DeliveryType: a single non-null id string.
             */
            override fun createFromParcel(parcel: Parcel): RideType = RideType(parcel.readString()!!)

            override fun newArray(size: Int): Array<RideType?> = arrayOfNulls(size)
        }
    }
}
