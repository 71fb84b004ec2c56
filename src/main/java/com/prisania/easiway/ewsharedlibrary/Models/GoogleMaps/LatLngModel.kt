/*
 * Holds a latitude/longitude pair that Gson maps from the "lat" and "lng" keys and that can be
 * passed in a Parcel. A secondary constructor copies the coordinates from a TadaLatLng.
 * writeToParcel and CREATOR must keep the same lat-then-lng order.
 */
package com.prisania.easiway.ewsharedlibrary.Models.GoogleMaps

import android.os.Parcel
import android.os.Parcelable

import io.cyvenor.tada.rider.model.map.TadaLatLng

import com.google.gson.annotations.SerializedName

data class LatLngModel(
    @SerializedName("lat") val lat: Double = 0.0,
    @SerializedName("lng") val lng: Double = 0.0
) : Parcelable {
    constructor(latLng: TadaLatLng):this(latLng.latitude, latLng.longitude)
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
    }

    /**
     * Because the companion is named CREATOR, it serves directly as the Parcelable creator. It
     * reads the two doubles back in the order they were written, so the first is lat and the
     * second is lng.
     */
    companion object CREATOR : Parcelable.Creator<LatLngModel> {
        override fun createFromParcel(parcel: Parcel): LatLngModel =
            LatLngModel(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int): Array<LatLngModel?> = arrayOfNulls(size)
    }
}
