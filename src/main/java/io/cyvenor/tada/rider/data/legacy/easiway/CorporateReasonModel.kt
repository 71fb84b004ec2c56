/*
 * Holds three optional text fields and moves them through an Android Parcel, writing and reading
 * them in the same fixed order.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable

data class CorporateReasonModel(
        var tripReason: String? = null,
        var oneTimeCode: String? = null,
        var tripTag: String? = null
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * This order must match the read order in createFromParcel, or fields swap silently. A null
   * field is written as null and read back as null.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(tripReason)
    parcel.writeString(oneTimeCode)
    parcel.writeString(tripTag)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CorporateReasonModel> {
      override fun createFromParcel(parcel: Parcel): CorporateReasonModel {
        return CorporateReasonModel(
            tripReason = parcel.readString(),
            oneTimeCode = parcel.readString(),
            tripTag = parcel.readString())
      }

      override fun newArray(size: Int): Array<CorporateReasonModel?> {
        return arrayOfNulls(size)
      }

    }
  }
}
