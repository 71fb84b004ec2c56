/*
 * Holds latitude, longitude, heading and two optional values, filled from JSON by Gson and sent
 * through an Android Parcel. The coordinates default to 0.0, and getLatLng wraps them in a
 * TadaLatLng.
 */
package io.cyvenor.tada.rider.data.legacy.easiway

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.model.map.TadaLatLng

data class DriverLocationModel(
        @SerializedName("latitude")
        val latitude: Double = 0.0,
        @SerializedName("longitude")
        val longitude: Double = 0.0,
        @SerializedName("heading")
        val heading: Double = 0.0,
        @SerializedName("driving_distance")
        val driving_distance: Double? = null,
        @SerializedName("car_type")
        val car_type: Int? = null
) : Parcelable {
  fun getLatLng(): TadaLatLng = TadaLatLng(latitude, longitude)


  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeDouble(latitude)
      writeDouble(longitude)
      writeDouble(heading)
      // Each nullable field is written as a presence int, 0 if absent and 1 if present, followed
      // by the value only when present. For example, a car_type of 3 writes 1 then 3, and a null
      // writes just 0.
      if (driving_distance == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeDouble(driving_distance)
      }
      if (car_type == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(car_type)
      }
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<DriverLocationModel> {
      override fun createFromParcel(parcel: Parcel): DriverLocationModel {
        return DriverLocationModel(
            latitude = parcel.readDouble(),
            longitude = parcel.readDouble(),
            heading = parcel.readDouble(),
            driving_distance = if (parcel.readInt() != 0) parcel.readDouble() else null,
            car_type = if (parcel.readInt() != 0) parcel.readInt() else null
        )
      }

      override fun newArray(size: Int): Array<DriverLocationModel?> {
        return arrayOfNulls(size)
      }

    }
  }
}
