package app.location

import android.location.Location

/** The device's location through the fused provider (app.location6.FusedLocationSource). */
interface LocationSource {
    /** The last known position; it throws when there is none. */
    suspend fun getLocation(): Location

    /** Asks for a fresh fix; the answer comes through [locationUpdateCallback]. */
    fun requestCurrentLocation(locationUpdateCallback: LocationUpdateCallback)

    /** The last known position, handed to each of the callbacks given. */
    fun getLastLocation(
        onSuccess: LocationCallback2?,
        onComplete: LocationCallback2?,
        onFailure: ((Exception) -> Unit)?,
    )
}
