/*
 * Carries a list of trip tags, a reason-required flag and a vehicle restriction string. Gson fills
 * them from JSON, and the class passes between Android components as a Parcelable.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomizationRule(
    @SerializedName("tripTags")
    val tripTags: List<String>,
    @SerializedName("reasonInputRequired")
    val reasonInputRequired: Boolean,
    @SerializedName("vehicleRestrictionType")
    val vehicleRestrictionType: String
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeStringList(tripTags)
    // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
    // nonzero value as true.
    parcel.writeInt(if (reasonInputRequired) 1 else 0)
    parcel.writeString(vehicleRestrictionType)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CustomizationRule> {
      override fun createFromParcel(parcel: Parcel): CustomizationRule {
        return CustomizationRule(
            tripTags = parcel.createStringArrayList()!!,
            reasonInputRequired = parcel.readInt() != 0,
            vehicleRestrictionType = parcel.readString()!!
        )
      }

      override fun newArray(size: Int): Array<CustomizationRule?> {
        return arrayOfNulls(size)
      }

    }
  }
}
