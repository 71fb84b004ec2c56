package location.source

import android.location.Location
import app.location4.FusedLocationProviderClient2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.callback.LocationUpdateCallback

/** The device's location client as a LocationSource; a fresh fix is asked for on the given scope. */
class DeviceLocationSource(
    private val locationClient: FusedLocationProviderClient2,
    private val scope: CoroutineScope
) : LocationSource {

    override fun requestLocation(callback: LocationUpdateCallback) {
        scope.launch {
            val location = runCatching { locationClient.getLocation() }.getOrNull()
            if (location != null) callback.onSuccess(location) else callback.onFailure()
        }
    }

    override suspend fun getLocation(): Location = locationClient.getLastLocation()
}
