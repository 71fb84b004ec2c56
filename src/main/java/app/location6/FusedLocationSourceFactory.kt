/*
 * Builds a FusedLocationSource around the fused location provider client that LocationServices
 * returns for the given context, paired with the supplied enable delegate.
 */
package app.location6

import android.content.Context
import app.location.LocationEnableDelegate
import app.location.LocationSource
import com.google.android.gms.location.LocationServices

class FusedLocationSourceFactory {

    fun createSource(
        context: Context,
        locationEnableDelegate: LocationEnableDelegate
    ): LocationSource {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
        return FusedLocationSource(fusedLocationProviderClient, locationEnableDelegate)
    }
}
