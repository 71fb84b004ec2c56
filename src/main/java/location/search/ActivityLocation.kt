package location.search

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseRiderActivity
import app.location.LocationProviderFactory
import app.util.LocationState
import kotlinx.coroutines.launch

/** Whether the rider has granted fine or coarse location access. */
internal fun BaseRiderActivity.checkLocationPermission(): Boolean =
    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

/**
 * Asks for location access when missing, then hands the device's last known fix to [onLocation];
 * a denial, a setting turned off or no fix goes to [onFailure].
 */
internal fun BaseRiderActivity.requestLocation(onFailure: () -> Unit, onLocation: (Location) -> Unit) {
    requestPermissionThenLocate { state ->
        if (state != LocationState.Success) {
            onFailure()
            return@requestPermissionThenLocate
        }
        lifecycleScope.launch {
            val location = try {
                LocationProviderFactory.createLocationProvider(this@requestLocation).getLastLocation()
            } catch (e: Exception) {
                null
            }
            if (location != null) onLocation(location) else onFailure()
        }
    }
}
