package app.location

import android.location.Location
import android.os.Looper
import app.location4.LocationReceiver
import app.location4.LocationRequestConfig
import app.location4.LocationUpdateListener

/**
 * The device's location: a current fix, the last known one, and updates while a listener is
 * registered (app.location9.FusedLocationSource on the fused location provider).
 */
interface LocationProviderClient {

    suspend fun getLocation(): Location?

    fun requestLocationUpdates(
        request: LocationRequestConfig,
        listener: LocationUpdateListener,
        looper: Looper
    )

    fun removeLocationUpdates(listener: LocationUpdateListener)

    fun getLastLocation(
        onSuccess: LocationReceiver?,
        onComplete: LocationReceiver?,
        onFailure: ((Exception) -> Unit)?
    )
}
