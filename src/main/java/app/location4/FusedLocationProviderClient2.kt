package app.location4

import android.location.Location
import app.location.LocationProviderClient

/**
 * The device location source the use cases take in their parameters (app.di.LocationModule
 * provides it). getLastLocation suspends until the last known fix arrives and throws when there
 * is none. It is the location client FusedLocationSource implements.
 */
interface FusedLocationProviderClient2 : LocationProviderClient {
    suspend fun getLastLocation(): Location
}
