package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable

import i6.c_2

data class CheckFreeCancelCountResponse(@c_2("weeklyCancelCount") val weeklyCancelCount: Int,
                                        @c_2("weeklyFreeCancelCount") val weeklyFreeCancelCount: Int,
                                        @c_2("weeklyFreeCancelCountForReservation") val weeklyFreeCancelCountForReservation: Int,
                                        @c_2("freeCancelCount") val freeCancelCount: Int,
                                        @c_2("currency") val currency: String,
                                        @c_2("possibleCancellationFeeAmount") val possibleCancellationFeeAmount: Double,
                                        @c_2("possibleCancellationFeeAmountForReservation") val possibleCancellationFeeAmountForReservation: Double) : Parcelable {
    override fun describeContents() = 0

    /**
     * Must match the read order in createFromParcel: four ints, then currency, then the two fees.
     * Fields are read by position, so swapping two ints or doubles silently mixes values instead
     * of failing.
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
            // Arguments follow the constructor order, which is the same order writeToParcel
            // writes.
            override fun createFromParcel(parcel: Parcel) =
                    CheckFreeCancelCountResponse(parcel.readInt(), parcel.readInt(), parcel.readInt(),
                            parcel.readInt(), parcel.readString(), parcel.readDouble(), parcel.readDouble())

            override fun newArray(size: Int) = arrayOfNulls<CheckFreeCancelCountResponse>(size)
        }
    }
}
