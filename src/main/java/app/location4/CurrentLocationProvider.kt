package app.location4

import android.location.Location

/** The device's current position, a fresh fix. */
fun interface CurrentLocationProvider {
    suspend fun currentLocation(): Location
}
