/*
 * Wraps a Google Maps LatLng as a Parcelable data class, exposing its coordinates and accepting
 * raw degrees.
 */
package io.cyvenor.tada.rider.model.map

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize

@Parcelize
data class TadaLatLng(val latLng: LatLng): Parcelable{

    val latitude: Double
        get() = latLng.latitude

    val longitude: Double
        get() = latLng.longitude

    /**
     * LatLng clamps latitude to the range -90 to 90 and wraps longitude into the range -180 to
     * 180.
     */
    constructor(lat: Double, lng: Double): this(LatLng(lat, lng))

}
