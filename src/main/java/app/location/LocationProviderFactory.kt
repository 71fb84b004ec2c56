package app.location

import android.content.Context
import app.location4.FusedLocationProviderClient2
import app.location9.FusedLocationSource
import com.google.android.gms.location.LocationServices

object LocationProviderFactory {

    fun createLocationProvider(context: Context): FusedLocationProviderClient2 {
        val googlePlayProvider = LocationServices.getFusedLocationProviderClient(context)
        // The Play services fused client is wrapped so callers depend on
        // FusedLocationProviderClient2 instead.
        return FusedLocationSource(context, googlePlayProvider)
    }
}
