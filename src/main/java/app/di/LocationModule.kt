/*
 * Supplies the fused location client by delegating to LocationProviderFactory with the given
 * context.
 */
package app.di

import android.content.Context
import app.location.LocationProviderFactory
import app.location4.FusedLocationProviderClient2

class LocationModule {

    fun provideFusedLocationProviderClient(application: Context): FusedLocationProviderClient2 {
        return LocationProviderFactory.createLocationProvider(application)
    }
}
