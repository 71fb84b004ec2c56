/*
 * Pairs a rideId with a list of CancelReasonPair choices, read from JSON by Gson and passed in a
 * Parcel. Each pair is written inline through its own writeToParcel rather than writeParcelable,
 * so no class name is stored. The reader must therefore call CancelReasonPair.CREATOR directly.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class AvailableCancelReasonDto(
        @SerializedName("rideId")
        val rideId: String,
        @SerializedName("availableCancelReasonTypes")
        val availableCancelReasonTypes: List<CancelReasonPair>
) : Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AvailableCancelReasonDto> = object : Parcelable.Creator<AvailableCancelReasonDto> {
            override fun createFromParcel(source: Parcel): AvailableCancelReasonDto = AvailableCancelReasonDto(source)
            override fun newArray(size: Int): Array<AvailableCancelReasonDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * readString()!! throws if the parcel holds a null string at this position. The int that
     * follows says how many pairs come next; for example, 3 means three inline type/message
     * entries.
     */
    private constructor(source: Parcel) : this(
            source.readString()!!,
            ArrayList<CancelReasonPair>().apply {
                repeat(source.readInt()) {
                    add(CancelReasonPair.CREATOR.createFromParcel(source))
                }
            }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(rideId)
            writeInt(availableCancelReasonTypes.size)
            availableCancelReasonTypes.forEach { it.writeToParcel(dest, flags) }
        }
    }
}
