/*
 * Reports whether a reservation is acceptable, along with the rides it may conflict with. Gson
 * fills it from JSON, and as a Parcelable it can travel between Android components. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them: the boolean as an
 * int, then a count, then each RideModel in turn.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.data.legacy.app.RideModel

data class ReservationPreflightResponse(@SerializedName("acceptable")
                                        val acceptable: Boolean,

                                        @SerializedName("possibleConflicts")
                                        val possibleConflicts: List<RideModel> = emptyList()) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.let {
                // The count written by writeToParcel; zero yields an empty list.
                val size = it.readInt()
                ArrayList<RideModel>(size).apply {
                    for (i in 0 until size) {
                        this.add(RideModel.CREATOR.createFromParcel(it))
                    }
                }
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (acceptable) 1 else 0)
        parcel.writeInt(possibleConflicts.size)
        // Each ride writes itself inline, so RideModel's CREATOR must read the same layout back.
        possibleConflicts.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReservationPreflightResponse> {
            override fun createFromParcel(parcel: Parcel): ReservationPreflightResponse {
                return ReservationPreflightResponse(parcel)
            }

            override fun newArray(size: Int): Array<ReservationPreflightResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
