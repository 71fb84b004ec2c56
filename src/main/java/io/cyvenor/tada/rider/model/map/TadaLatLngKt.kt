/*
 * Coordinate helpers for TadaLatLng: a tolerance-based equality check, a zero-coordinate validity
 * check, and conversion to an Android Location.
 */
@file:JvmName("TadaLatLngKt")

package io.cyvenor.tada.rider.model.map

import android.location.Location
import kotlin.math.abs

/**
 * The tolerance is inclusive and applies to each axis separately. For example, differences of
 * 0.00005 and 0.00002 give true, while a latitude difference of 0.0002 gives false.
 */
fun TadaLatLng.isEqualLatLng(comparison: TadaLatLng, thresholod: Double = 0.0001): Boolean {
    val latDiff = abs(this.latitude - comparison.latitude)
    val lngDiff = abs(this.longitude - comparison.longitude)

    return latDiff <= thresholod && lngDiff <= thresholod
}


/**
 * Only an exact zero counts, so any point lying on the equator or the prime meridian is also
 * reported invalid.
 */
fun TadaLatLng.isInvalidLocation(): Boolean {
    return this.latitude == 0.0 || this.longitude == 0.0
}

/**
 * Only latitude and longitude are set; all other Location fields keep their defaults.
 */
fun TadaLatLng.toLocation(): Location {
    return Location("").apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
    }
}
