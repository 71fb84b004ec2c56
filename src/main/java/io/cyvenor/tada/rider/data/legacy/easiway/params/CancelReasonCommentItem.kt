/*
 * A LocalCancelReason carrying a type, a text, a mutable checked state and a free-text comment
 * that defaults to empty, written to a Parcel in declaration order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

data class CancelReasonCommentItem(override val type: Int, override val text: String, override var isChecked: Boolean = false, var comment: String = "") : LocalCancelReason {
  override fun writeToParcel(dest: Parcel, flags: Int) =
    with(dest) {
      writeInt(type)
      writeString(text)
      writeInt(if (isChecked) 1 else 0)
      writeString(comment)
    }

  override fun describeContents(): Int =
    0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CancelReasonCommentItem> =
      object : Parcelable.Creator<CancelReasonCommentItem> {
        override fun createFromParcel(parcel: Parcel) =
          CancelReasonCommentItem(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!)

        override fun newArray(size: Int) =
          arrayOfNulls<CancelReasonCommentItem?>(size)
      }
  }
}
