package io.cyvenor.tada.rider.data.legacy.easiway.params

import android.os.Parcel
import android.os.Parcelable
import i6.c_2
import io.cyvenor.tada.common.models.LocationInfoModel

data class AllowLocationSharingParam(
  @c_2("allowLocationSharing")
  val allowLocationSharing: Boolean,
  @c_2("updateLocation")
  val updateLocation: LocationInfoModel? = null
) :
  Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, i: Int) {
    with(dest) {
      // The Boolean is stored as the int 1 or 0. The reader treats any nonzero value as true.
      writeInt(if (allowLocationSharing) 1 else 0)
      // updateLocation may be null. writeParcelable records the null, and readParcelable then
      // returns null.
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
