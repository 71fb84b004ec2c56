/*
 * A LocalCancelReason with a type, a text and a mutable checked flag, written to a Parcel as an
 * int, a string and an int.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable

data class CancelReasonItem(override val type: Int, override val text: String, override var isChecked: Boolean = false) : LocalCancelReason {
  /**
   * True only when type equals the value of CancelReasonType.OTHERS.
   */
  fun isItOthers() = type == CancelReasonType.OTHERS.value

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeInt(type)
      writeString(text)
      writeInt(if (isChecked) 1 else 0)
    }
  }

  override fun describeContents(): Int =
    0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CancelReasonItem> = object : Parcelable.Creator<CancelReasonItem> {
      // Reads the type, the text and the checked flag in write order, and any non-zero int counts
      // as checked.
      override fun createFromParcel(parcel: Parcel) = CancelReasonItem(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
      override fun newArray(size: Int) =
        arrayOfNulls<CancelReasonItem?>(size)
    }
  }
}
