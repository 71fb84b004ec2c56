package app.location4

import android.location.Location
import app.location9.FusedLocationSource

/** A source of one location fix: [requestSingleUpdate] reports the fix, or the failure. */
fun interface LocationProvider {
    fun requestSingleUpdate(onLocation: (Location?) -> Unit, onFailure: (Exception) -> Unit)
}

/** The one-shot fix of the fused location source, as [FusedLocationSource.getLocation] asks for it. */
object CurrentLocationFetcher {
    suspend fun fetchCurrentLocation(source: FusedLocationSource): Location =
        fetchCurrentLocation(LocationProvider { onLocation, onFailure ->
            source.requestCurrentLocation(object : LocationUpdateListener {
                override fun onLocationResult(result: Location) = onLocation(result)
                override fun onLocationUnavailable() = onFailure(io.cyvenor.tada.rider.core.location.LocationFailureException())
            })
        })
}
