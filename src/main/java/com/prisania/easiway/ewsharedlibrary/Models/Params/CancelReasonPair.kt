/*
 * A cancel reason code and its message, which Gson maps from the JSON keys "first" and "second"
 * onto type and message. It parcels type and then message. AvailableCancelReasonDto writes and
 * reads it inline through this writeToParcel and CREATOR, so that class depends on this field
 * order.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CancelReasonPair(
    @SerializedName("first")
    val type: Int,
    @SerializedName("second")
    val message: String
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CancelReasonPair> = object : Parcelable.Creator<CancelReasonPair> {
            override fun createFromParcel(source: Parcel): CancelReasonPair = CancelReasonPair(source)
            override fun newArray(size: Int): Array<CancelReasonPair?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The !! throws a NullPointerException if the parcel holds a null string where message is
     * expected.
     */
    private constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(type)
            writeString(message)
        }
    }
}
