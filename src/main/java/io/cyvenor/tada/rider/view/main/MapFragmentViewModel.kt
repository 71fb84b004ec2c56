/*
 * Turns fused location updates into a nullable position flow for a map screen. The stored location
 * mode decides whether updates run: setLocationMode starts or stops them, stopTracking pauses
 * without changing the mode, and resumeTracking restarts only when the mode is On. One listener
 * drops positions equal to the last one and emits the rest, and the flow resets to null whenever
 * updates stop.
 */
package io.cyvenor.tada.rider.view.main

import android.location.Location
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.location4.FusedLocationProviderClient2
import app.location4.LocationUpdateListener
import app.location4.LocationRequestConfig
import com.google.android.gms.location.Priority
import io.cyvenor.tada.rider.model.map.isEqualLatLng as isSame
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.ride2.LocationMode

class MapFragmentViewModel(
    private val fusedLocationClient: FusedLocationProviderClient2
) : BaseViewModel() {

    private val latLngState: MutableStateFlow<TadaLatLng?> = MutableStateFlow(null)
    val latLngFlow = latLngState.asStateFlow()

    /**
     * Starts Off, so resumeTracking does nothing until setLocationMode(On) is called.
     */
    private var locationMode = LocationMode.Off

    private val locationCallback = object : LocationUpdateListener {
        override fun onLocationUnavailable() {
        }

        override fun onLocationResult(location: Location) {
            val newLatLng = location.toLatLng()
            // Skip updates that match the last emitted position
            latLngState.value?.let { latLng -> if (latLng.isSame(newLatLng)) return }
            // Emitting in viewModelScope ties the emission to the view model's lifetime.
            viewModelScope.launch {
                latLngState.emit(newLatLng)
            }
        }
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
        latLngState.value = null
    }

    private fun startLocationUpdates() {
        // Asks for a fix about every 1000 ms, accepts them as often as every 500 ms, and delivers
        // them on the main thread.
        val interval = 1000L
        val fastestInterval = 500L
        val priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY

        fusedLocationClient.requestLocationUpdates(
            LocationRequestConfig(priority, interval, fastestInterval),
            locationCallback,
            Looper.getMainLooper()
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the listener keeps the client from calling back into a cleared view model.
        stopLocationUpdates()
    }

    fun resumeTracking() {
        // stopTracking leaves locationMode untouched, so a paused On mode restarts here while Off
        // stays stopped.
        if (locationMode == LocationMode.On) {
            startLocationUpdates()
        }
    }

    fun stopTracking() {
        stopLocationUpdates()
    }

    fun setLocationMode(locationMode: LocationMode) {
        this.locationMode = locationMode
        // Any mode other than On or Off only records the mode and leaves updates as they were.
        when (locationMode) {
            LocationMode.On -> {
                startLocationUpdates()
            }
            LocationMode.Off -> {
                stopLocationUpdates()
            }
            else -> Unit
        }
    }
}
