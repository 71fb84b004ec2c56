package app.location4

import android.location.Location

/**
 * The device location source the use cases take in their parameters (app.di.LocationModule
 * provides it). getLastLocation suspends until the last known fix arrives and throws when there
 * is none.
 */
interface FusedLocationProviderClient2 {
    suspend fun getLastLocation(): Location
}
