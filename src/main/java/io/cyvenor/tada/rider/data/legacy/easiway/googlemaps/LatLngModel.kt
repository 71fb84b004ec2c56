/*
 * Holds a latitude and longitude pair that Gson maps from the "lat" and "lng" keys and that
 * Android can pass through a Parcel; both coordinates default to 0.0.
 */
package io.cyvenor.tada.rider.data.legacy.easiway.googlemaps

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.cyvenor.tada.rider.model.map.TadaLatLng

data class LatLngModel(
  @SerializedName("lat")
  val lat: Double = 0.toDouble(),
  @SerializedName("lng")
  val lng: Double = 0.toDouble()
) : Parcelable {
  constructor(latLng: TadaLatLng) : this(latLng.latitude, latLng.longitude)

  override fun writeToParcel(dest: Parcel, i: Int) {
    dest.writeDouble(lat)
    dest.writeDouble(lng)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LatLngModel> = object : Parcelable.Creator<LatLngModel> {
      override fun createFromParcel(parcel: Parcel): LatLngModel {
        // Kotlin evaluates arguments left to right, so the first double read fills lat and the
        // second fills lng, matching the order in writeToParcel.
        return LatLngModel(parcel.readDouble(), parcel.readDouble())
      }

      override fun newArray(i: Int): Array<LatLngModel?> {
        return arrayOfNulls(i)
      }
    }
  }
}
