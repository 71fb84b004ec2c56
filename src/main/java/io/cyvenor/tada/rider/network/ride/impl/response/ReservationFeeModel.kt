/*
 * Holds a reservation fee and its currency, read from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must keep the same field
 * order: the double first, then the string.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReservationFeeModel(
    @SerializedName("reservationFee")
    val reservationFee: Double,
    @SerializedName("currency")
    val currency: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(reservationFee)
        dest.writeString(currency)
    }

    class Creator : Parcelable.Creator<ReservationFeeModel> {
        override fun createFromParcel(parcel: Parcel): ReservationFeeModel {
            // The !! throws if the parcel yields a null string where currency was expected.
            return ReservationFeeModel(parcel.readDouble(), parcel.readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<ReservationFeeModel>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReservationFeeModel> = Creator()
    }
}
