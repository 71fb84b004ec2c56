/*
 * A selectable cancel reason, implementing LocalCancelReason, that also holds a free-text comment.
 * isChecked and comment are mutable, so the selection and the text can be edited in place. It
 * parcels its four fields in a fixed order: type, text, the checked flag as 0 or 1, then comment.
 */
package com.prisania.easiway.ewsharedlibrary.Models.Params

import io.cyvenor.tada.rider.data.legacy.easiway.params.LocalCancelReason

import android.os.Parcel
import android.os.Parcelable

data class CancelReasonCommentItem(
        override val type: Int,
        override val text: String,
        override var isChecked: Boolean = false,
        var comment: String = ""
) : LocalCancelReason, Parcelable {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CancelReasonCommentItem> = object : Parcelable.Creator<CancelReasonCommentItem> {
            override fun createFromParcel(source: Parcel): CancelReasonCommentItem = CancelReasonCommentItem(source)
            override fun newArray(size: Int): Array<CancelReasonCommentItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Reads the fields in the exact write order. The !! on both strings rejects null, which
     * writeToParcel does not produce because text and comment are non-null types.
     */
    private constructor(source: Parcel) : this(
            source.readInt(),
            source.readString()!!,
            source.readInt() != 0,
            source.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(type)
        writeString(text)
        writeInt((if (isChecked) 1 else 0))
        writeString(comment)
    }
}
