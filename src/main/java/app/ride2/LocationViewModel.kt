/*
 * Tracks the device position as a nullable StateFlow, gated by an on/off mode. setMode records the
 * mode and starts or stops fused location updates; resumeIfOn restarts them only when the mode is
 * On, and stopTracking stops them while keeping the mode. Each fix is turned into a TadaLatLng and
 * emitted unless it equals the current value, and stopping clears the flow to null.
 */
package app.ride2

import android.location.Location
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.location4.FusedLocationProviderClient2
import app.location4.LocationRequestConfig
import app.location4.LocationUpdateListener
import com.google.android.gms.location.Priority
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.isEqualLatLng
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LocationViewModel(
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
) : BaseViewModel() {

    private val locationState = MutableStateFlow<TadaLatLng?>(null)
    val locationFlow: StateFlow<TadaLatLng?> = locationState.asStateFlow()

    /**
     * Kept apart from the running updates so resumeIfOn can restart them after stopTracking;
     * starts Off.
     */
    private var mode: LocationMode = LocationMode.Off

    private val locationListener = object : LocationUpdateListener {
        override fun onLocationResult(result: Location) {

            val newValue = result.toLatLng()

            // Skip emitting when the position has not changed
            if (locationState.value?.isEqualLatLng(newValue) == true) {
                return
            }
            // The emit runs in viewModelScope, so fixes that arrive after the view model is
            // cleared are never emitted.
            viewModelScope.launch {
                locationState.emit(newValue)
            }
        }

        override fun onLocationUnavailable() {
        }
    }

    private fun startLocationUpdates() {
        // Passing the main looper makes the listener callbacks run on the main thread.
        fusedLocationProviderClient.requestLocationUpdates(
            request = LocationRequestConfig(
                priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                interval = 1000,  // 1s
                fastestInterval = 500  // 0.5s
            ), listener = locationListener, looper = Looper.getMainLooper()
        )
    }

    private fun stopLocationUpdates() {
        fusedLocationProviderClient.removeLocationUpdates(locationListener)
        // Resetting to null means the first fix after a restart is always emitted, even at the old
        // position.
        locationState.value = null
    }

    override fun onCleared() {
        super.onCleared()
        stopLocationUpdates()
    }

    fun resumeIfOn() {
        if (mode == LocationMode.On) startLocationUpdates()
    }

    fun stopTracking() {
        stopLocationUpdates()
    }

    fun setMode(mode: LocationMode) {
        this.mode = mode
        when (mode) {
            LocationMode.On -> startLocationUpdates()
            LocationMode.Off -> stopLocationUpdates()
        }
    }

}
