/*
 * Builds the app's location source by picking a client based on whether Google Play services is
 * available, then wrapping that client in FusedLocationSource.
 */
package app.location

import android.content.Context
import app.location4.FusedLocationProviderClient2
import app.location9.FusedLocationSource
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import standin.device.DeviceLocationClient

object LocationProviderFactory {

    fun createLocationProvider(context: Context): FusedLocationProviderClient2 {
        // Availability is checked again on each call, so separate providers can end up with
        // different underlying clients.
        val googlePlayProvider = fusedLocationClient(context)
        return FusedLocationSource(context, googlePlayProvider)
    }

    /** Play services' fused client, or the device's own fixes where Play services can't serve. */
    fun fusedLocationClient(context: Context): FusedLocationProviderClient =
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            LocationServices.getFusedLocationProviderClient(context)
        } else {
            // Any result other than SUCCESS falls through to here, including results where Play
            // services is present but needs an update.
            DeviceLocationClient(context)
        }
}
