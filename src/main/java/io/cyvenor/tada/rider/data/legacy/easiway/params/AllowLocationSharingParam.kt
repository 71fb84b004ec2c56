/*
 * Pairs a location-sharing flag with an optional LocationInfoModel, which Gson serialises under
 * the annotated keys and which is written to a Parcel as an int flag followed by the location.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.common.models.LocationInfoModel

data class AllowLocationSharingParam(
  @SerializedName("allowLocationSharing")
  val allowLocationSharing: Boolean,
  @SerializedName("updateLocation")
  val updateLocation: LocationInfoModel? = null
) :
  Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, i: Int) {
    with(dest) {
      // True is written as 1 and false as 0, and the reader treats any non-zero int as true.
      writeInt(if (allowLocationSharing) 1 else 0)
      // A null updateLocation is written as a null marker, which readParcelable turns back into
      // null.
      writeParcelable(updateLocation, i)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AllowLocationSharingParam> =
      object : Parcelable.Creator<AllowLocationSharingParam> {
        override fun createFromParcel(parcel: Parcel) = AllowLocationSharingParam(
          allowLocationSharing = parcel.run { readInt() != 0 },
          updateLocation = parcel.readParcelable<LocationInfoModel>(
            AllowLocationSharingParam::class.java.classLoader
          )
        )

        override fun newArray(i: Int): Array<AllowLocationSharingParam?> {
          return arrayOfNulls(i)
        }
      }
  }
}
