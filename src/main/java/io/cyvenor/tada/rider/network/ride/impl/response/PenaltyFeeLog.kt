/*
 * Records a penalty fee amount with its currency and the ride it came from, mapped from JSON and
 * made Parcelable. The parcel holds a double followed by two strings, written and read in the same
 * order.
 */
package io.cyvenor.tada.rider.network.ride.impl.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PenaltyFeeLog(
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("fromRideId")
    val fromRideId: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(amount)
        dest.writeString(currency)
        dest.writeString(fromRideId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PenaltyFeeLog> {
        override fun createFromParcel(parcel: Parcel): PenaltyFeeLog {
            // The !! asserts that both strings were written non-null; if a null is read here, a
            // NullPointerException is thrown and no object is built.
            return PenaltyFeeLog(
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PenaltyFeeLog?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PenaltyFeeLog> = Creator()
    }
}
