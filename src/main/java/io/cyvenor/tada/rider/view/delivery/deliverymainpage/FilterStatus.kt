/*
 * Maps each status filter to the ride status codes it matches, and All carries null to mean no
 * restriction. Parcelable is written by hand: writeToParcel stores only the constant's name, and
 * CREATOR rebuilds the constant with valueOf, so renaming a constant breaks reading any parcel
 * written under the old name.
 */
package io.cyvenor.tada.rider.view.delivery.deliverymainpage

import android.os.Parcel
import android.os.Parcelable
import io.cyvenor.tada.rider.data.legacy.app.RideStatus

enum class FilterStatus(val status: List<Int>?) : Parcelable {
    All(null),
    OnGoing(
        listOfNotNull(
            RideStatus.PICKUP.code,
            RideStatus.PICKUP_ARRIVED.code,
            RideStatus.INUSE.code
        )
    ),
    Finished(listOf(RideStatus.FINISHED.code)),
    Cancelled(
        listOfNotNull(
            RideStatus.DRIVER_CANCELED.code,
            RideStatus.ACCIDENT_CANCELED.code,
            RideStatus.USER_CANCELED.code
        )
    );

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterStatus> {
        override fun createFromParcel(parcel: Parcel): io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterStatus {
            // valueOf throws IllegalArgumentException for a name that matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterStatus?> {
            return arrayOfNulls(size)
        }
    }
}
