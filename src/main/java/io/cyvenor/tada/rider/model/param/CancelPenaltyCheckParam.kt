/*
 * Carries a ride id and an integer cancel reason type, which Gson serializes under matching keys,
 * and can be passed between Android components as a Parcelable.
 */
package io.cyvenor.tada.rider.model.param

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CancelPenaltyCheckParam(
    @SerializedName("rideId")
    val rideId: String,

    @SerializedName("cancelReasonType")
    val cancelReasonType: Int
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes rideId and then cancelReasonType. createFromParcel reads them back in this same
     * order, so the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(rideId)
            writeInt(cancelReasonType)
        }
    }

    class Creator : Parcelable.Creator<CancelPenaltyCheckParam> {
        /**
         * Expects rideId to have been written non-null; a null string here throws at the !!
         * assertion.
         */
        override fun createFromParcel(parcel: Parcel): CancelPenaltyCheckParam {
            return CancelPenaltyCheckParam(
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CancelPenaltyCheckParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CancelPenaltyCheckParam> = Creator()
    }
}
