/*
 * Maps a JSON pair object whose keys are "first" and "second" onto a numeric reason type and its
 * message, and writes them to a Parcel as an int then a string.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CancelReasonPair(@SerializedName("first")
                            val type: Int, @SerializedName("second")
                            val message: String) : Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeInt(type)
      writeString(message)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CancelReasonPair> =
      object : Parcelable.Creator<CancelReasonPair> {
        override fun createFromParcel(parcel: Parcel): CancelReasonPair {
          // The read order must mirror writeToParcel, and the !! assumes message was written
          // non-null, which its non-null type requires.
          return CancelReasonPair(
            type = parcel.readInt(), message = parcel.readString()!!
          )
        }

        override fun newArray(size: Int): Array<CancelReasonPair?> {
          return arrayOfNulls(size)
        }
      }
  }
}
