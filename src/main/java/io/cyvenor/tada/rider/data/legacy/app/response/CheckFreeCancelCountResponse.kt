/*
 * Carries cancellation counts, weekly free-cancel allowances and possible cancellation fee amounts
 * with their currency, decoded by Gson from the annotated JSON keys. It is Parcelable so it can
 * travel in a Bundle or Intent, which works only while writeToParcel and the creator agree field
 * by field.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckFreeCancelCountResponse(@SerializedName("weeklyCancelCount") val weeklyCancelCount: Int,
                                        @SerializedName("weeklyFreeCancelCount") val weeklyFreeCancelCount: Int,
                                        @SerializedName("weeklyFreeCancelCountForReservation") val weeklyFreeCancelCountForReservation: Int,
                                        @SerializedName("freeCancelCount") val freeCancelCount: Int,
                                        @SerializedName("currency") val currency: String,
                                        @SerializedName("possibleCancellationFeeAmount") val possibleCancellationFeeAmount: Double,
                                        @SerializedName("possibleCancellationFeeAmountForReservation") val possibleCancellationFeeAmountForReservation: Double) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes four ints, one string and two doubles in constructor order. Adding or reordering a
     * field needs the same change in createFromParcel, or later values are read from the wrong
     * positions.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(weeklyCancelCount)
        writeInt(weeklyFreeCancelCount)
        writeInt(weeklyFreeCancelCountForReservation)
        writeInt(freeCancelCount)
        writeString(currency)
        writeDouble(possibleCancellationFeeAmount)
        writeDouble(possibleCancellationFeeAmountForReservation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckFreeCancelCountResponse> = object : Parcelable.Creator<CheckFreeCancelCountResponse> {
            // Reads the values back in exactly the write order; the !! on currency throws if a
            // null string was written.
            override fun createFromParcel(parcel: Parcel) =
                    CheckFreeCancelCountResponse(parcel.readInt(), parcel.readInt(), parcel.readInt(),
                            parcel.readInt(), parcel.readString()!!, parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int) = arrayOfNulls<CheckFreeCancelCountResponse>(size)
        }
    }
}
