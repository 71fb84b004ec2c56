/*
 * Pairs a ride id with an integer cancel reason type, both as a Gson body and as a Parcelable.
 * writeToParcel and createFromParcel must keep the same order: the string first, then the int.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CancelPenaltyCheckParam(
    @SerializedName("rideId")
    val rideId: String,
    @SerializedName("cancelReasonType")
    val cancelReasonType: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(rideId)
            writeInt(cancelReasonType)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CancelPenaltyCheckParam> =
            object : Parcelable.Creator<CancelPenaltyCheckParam> {
                override fun createFromParcel(parcel: Parcel): CancelPenaltyCheckParam {
                    return CancelPenaltyCheckParam(
                        parcel.readString()!!,
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<CancelPenaltyCheckParam?> =
                    arrayOfNulls(size)
            }
    }
}
