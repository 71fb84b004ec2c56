/*
 * Holds a payment result that Gson maps from the JSON fields "action" and "resultCode", and
 * carries it through an Android Parcel. writeToParcel writes a presence flag, then the map's entry
 * count and each key and value, then the result code. Creator.createFromParcel reads these back in
 * the same order, so both sides must change together.
 */
package io.cyvenor.tada.rider.data.legacy.app.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.LinkedHashMap

data class PaymentsResponse(
  @SerializedName("action")
  val actionMap: Map<String, String>? = null,
  @SerializedName("resultCode")
  val resultCode: String? = null
) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    val map = actionMap
    parcel.run {
      // A flag of 0 stands for a null map, so the reader gets null back rather than an empty map.
      // For example, {"a":"b"} is written as 1, 1, "a", "b".
      if (map == null) writeInt(0)
      else {
        writeInt(1)
        writeInt(map.size)
        for ((k, v) in map) {
          writeString(k)
          writeString(v)
        }
      }
      writeString(resultCode)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<PaymentsResponse> {
    override fun createFromParcel(parcel: Parcel): PaymentsResponse {
      val map = if (parcel.readInt() == 0) {
        null
      } else {
        val size = parcel.readInt()
        LinkedHashMap<String?, String?>(size).apply {
          for (i in 0 until size) {
            put(parcel.readString(), parcel.readString())
          }
        }
      }
      // Entries are taken as read, without null checks.
      @Suppress("UNCHECKED_CAST")
      return PaymentsResponse(map as Map<String, String>?, parcel.readString())
    }

    override fun newArray(size: Int): Array<PaymentsResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<PaymentsResponse> = Creator()
  }
}
