/*
 * Holds a ride snapshot of codes and numbers, maps o and s to PayStatus and RideStatus, and
 * parcels all nine fields. writeToParcel and createFromParcel walk the fields in constructor
 * order; dispatch_phase, the only nullable Int, travels as a presence flag plus value.
 */
package io.cyvenor.tada.rider.data.legacy.app

import android.os.Parcel
import android.os.Parcelable

data class FirebaseRideModel(
        val dp: String? = "",
        val nr: Int = 0,
        val o: Int = 0,
        val s: Int = 0,
        val d: Double = 0.0,
        val p: Double = 0.0,
        val enp: Double = 0.0,
        val dispatch_phase: Int? = null,
        val wayPointCount: Int = 0
) : Parcelable {


    /**
     * Computed on each read; an o that PayStatus.fromValue cannot map yields PayStatus.ERROR
     * rather than null.
     */
    val payStatus: PayStatus
        get() {
            return PayStatus.fromValue(o) ?: PayStatus.ERROR
        }

    val rideStatus: RideStatus
        get() {
            return RideStatus.fromValue(s) ?: RideStatus.ERROR
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dp)
        parcel.writeInt(nr)
        parcel.writeInt(o)
        parcel.writeInt(s)
        parcel.writeDouble(d)
        parcel.writeDouble(p)
        parcel.writeDouble(enp)
        // Flag 0 stands for null: dispatch_phase = 3 is written as 1 then 3, while null is a
        // single 0, so the reader must check the flag before reading a value.
        if (dispatch_phase == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(dispatch_phase)
        }
        parcel.writeInt(wayPointCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "FirebaseRideModel(dp=$dp," +
                " nr=$nr," +
                " o=$o," +
                " s=$s," +
                " d=$d," +
                " p=$p," +
                " enp=$enp," +
                " dispatch_phase=$dispatch_phase," +
                " wayPointCount=$wayPointCount)"
    }

    companion object CREATOR : Parcelable.Creator<FirebaseRideModel> {
        override fun createFromParcel(parcel: Parcel): FirebaseRideModel {
            // Arguments run left to right in write order; a mismatch here would shift every later
            // read, including wayPointCount.
            return FirebaseRideModel(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<FirebaseRideModel?> {
            return arrayOfNulls(size)
        }
    }
}
