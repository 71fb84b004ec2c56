package location

import android.app.Activity
import android.location.Location
import app.location4.LocationUpdateListener
import app.location9.FusedLocationSource
import com.google.android.gms.location.LocationServices

/**
 * Asks once for a fresh location fix and hands it to [onLocation]. Without location permission or
 * a fix, nothing is handed on.
 */
fun Activity.requestCurrentLocation(onLocation: (Location) -> Unit) {
    FusedLocationSource(this, LocationServices.getFusedLocationProviderClient(this))
        .requestCurrentLocation(object : LocationUpdateListener {
            override fun onLocationResult(result: Location) = onLocation(result)

            override fun onLocationUnavailable() = Unit
        })
}
