/*
 * Carries a list of ride ids, each paired with a possibly null, mutable set of ride statuses,
 * through parcels. Writing puts the count first and then each pair as one Java-serialized object.
 * Reading takes the count and then that many serialized objects.
 */
package io.cyvenor.tada.rider.data.legacy.app



import android.os.Parcel
import android.os.Parcelable

data class ReservationRideStatusPopupModel constructor(
    val rideList: List<Pair<String, MutableSet<RideStatus>?>>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each ride goes through writeSerializable, so each Pair must be Serializable. The count tells the
     * reader how many objects follow.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(rideList.size)
        rideList.forEach { writeSerializable(it) }
    }

    companion object CREATOR : Parcelable.Creator<ReservationRideStatusPopupModel> {
        override fun createFromParcel(parcel: Parcel): ReservationRideStatusPopupModel {
            val size = parcel.readInt()
            return ReservationRideStatusPopupModel(
                ArrayList<Pair<String, MutableSet<RideStatus>?>>(size).apply {
                    repeat(size) {
                        // Generic types are erased at runtime, so this cast checks only for Pair,
                        // and an element of the wrong type fails later, when it is used.
                        this.add(parcel.readSerializable() as Pair<String, MutableSet<RideStatus>?>)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<ReservationRideStatusPopupModel?> {
            return arrayOfNulls(size)
        }
    }
}
