/*
 * A selectable cancel reason without a comment, implementing LocalCancelReason with a mutable
 * isChecked flag. It parcels type, text and the flag as 0 or 1, and the private constructor reads
 * them back in that order.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import io.cyvenor.tada.rider.data.legacy.easiway.params.LocalCancelReason

import android.os.Parcel
import android.os.Parcelable

data class CancelReasonItem(
        override val type: Int,
        override val text: String,
        override var isChecked: Boolean = false
) : LocalCancelReason, Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CancelReasonItem> = object : Parcelable.Creator<CancelReasonItem> {
            override fun createFromParcel(source: Parcel): CancelReasonItem = CancelReasonItem(source)
            override fun newArray(size: Int): Array<CancelReasonItem?> = arrayOfNulls(size)
        }
    }

    /**
     * True when type equals the OTHERS value from CancelReasonType, which lets callers single out
     * that reason. It is computed on each access, so it always follows type and keeps no state of
     * its own.
     */
    val isItOthers: Boolean
        get() = type == CancelReasonType.OTHERS.value

    override fun describeContents(): Int = 0

    /**
     * A nonzero int is read back as checked, matching the 1 or 0 that writeToParcel stores.
     */
    private constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!,
            source.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeString(text)
        writeInt((if (isChecked) 1 else 0))
    }
}
