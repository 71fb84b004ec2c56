/*
 * Holds five report flags, each paired with an optional remark. Gson writes each under a key equal
 * to its property name, and the class round-trips through an Android Parcel. writeToParcel and the
 * Creator must agree on field order and encoding, because a Parcel carries no field names.
 */
package io.cyvenor.tada.rider.data.legacy.app.param

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ReportedFields(@SerializedName("reportLocationPoint") val reportLocationPoint: Boolean, @SerializedName("remarkLocationPoint") val remarkLocationPoint: String?,
                          @SerializedName("reportAddress") val reportAddress: Boolean, @SerializedName("remarkAddress") val remarkAddress: String?,
                          @SerializedName("reportPostalCode") val reportPostalCode: Boolean, @SerializedName("remarkPostalCode") val remarkPostalCode: String?,
                          @SerializedName("reportBuildingName") val reportBuildingName: Boolean, @SerializedName("remarkBuildingName") val remarkBuildingName: String?,
                          @SerializedName("reportNonexistentPlace") val reportNonexistentPlace: Boolean, @SerializedName("remarkNonexistentPlace") val remarkNonexistentPlace: String?) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each flag is stored as an int, with true as 1 and false as 0. The reader maps any nonzero
    // int back to true.
    dest.writeInt(if (reportLocationPoint) 1 else 0)
    // Remarks may be null: writeString records the null and readString returns it, so a missing
    // remark stays null after the round trip.
    dest.writeString(remarkLocationPoint)
    dest.writeInt(if (reportAddress) 1 else 0)
    dest.writeString(remarkAddress)
    dest.writeInt(if (reportPostalCode) 1 else 0)
    dest.writeString(remarkPostalCode)
    dest.writeInt(if (reportBuildingName) 1 else 0)
    dest.writeString(remarkBuildingName)
    dest.writeInt(if (reportNonexistentPlace) 1 else 0)
    dest.writeString(remarkNonexistentPlace)
  }

  override fun describeContents() = 0

  class Creator : Parcelable.Creator<ReportedFields> {
    override fun createFromParcel(parcel: Parcel): ReportedFields {
      // Reads alternate int then string in the exact order they were written, matching the
      // constructor's parameter order. Reordering either side shifts every later value.
      return ReportedFields(
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.readInt() != 0,
          parcel.readString())
    }
    override fun newArray(size: Int) = arrayOfNulls<ReportedFields>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ReportedFields> = Creator()
  }
}
