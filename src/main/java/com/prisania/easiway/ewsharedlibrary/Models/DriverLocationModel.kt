/*
 * Holds a driver's position and heading, with an optional driving distance and car type, as parsed
 * from JSON, and exposes the coordinates as a map point.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import io.cyvenor.tada.rider.model.map.TadaLatLng

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class DriverLocationModel(
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0,
    @SerializedName("heading") val heading: Double = 0.0,
    @SerializedName("driving_distance") val driving_distance: Double? = null,
    @SerializedName("car_type") val car_type: Int? = null
) : Parcelable {

    /**
     * Computed on each read rather than stored, so Parcelize leaves it out and it always matches
     * latitude and longitude.
     */
    val latLng: TadaLatLng

        get() {
            return TadaLatLng(latitude, longitude)
        }
}
