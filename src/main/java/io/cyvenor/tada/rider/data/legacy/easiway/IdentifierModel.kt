/*
 * Holds a type, an identifier and an imei string, filled from JSON by Gson and sent through an
 * Android Parcel in that fixed order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IdentifierModel(
        @SerializedName("type")
        val type: String,
        @SerializedName("identifier")
        val identifier: String,
        @SerializedName("imei")
        val imei: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(type)
      writeString(identifier)
      writeString(imei)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<IdentifierModel> {
      override fun createFromParcel(source: Parcel): IdentifierModel {
        return IdentifierModel(
            type = source.readString()!!,
            identifier = source.readString()!!,
            imei = source.readString()!!
        )
      }

      override fun newArray(size: Int): Array<IdentifierModel?> {
        return arrayOfNulls<IdentifierModel?>(size)
      }
    }
  }
}
