/*
 * Supplies device locations from a fused location provider client, gated on the state the enable
 * delegate reports. getLastLocation passes the client's cached-location task to up to three
 * optional callbacks, and getLocation suspends on it through awaitLocation. requestCurrentLocation
 * asks for a fresh high-accuracy fix and reports it, or any failure, to one update callback.
 * Permission or settings problems are thrown by requestCurrentLocation but passed to onFailure by
 * getLastLocation.
 */
package app.location6

import android.location.Location
import app.location.LocationCallback2
import app.location.LocationEnableDelegate
import app.location.LocationSource
import app.util.LocationState
import app.location.LocationUpdateCallback
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.Task
import io.cyvenor.tada.rider.data.location.api.LocationServiceDisabledException

class FusedLocationSource(
    private val fusedClient: FusedLocationProviderClient,
    private val locationEnableDelegate: LocationEnableDelegate
) : LocationSource {

    private val requests = mutableListOf<Any>()

    /**
     * Suspends until the first of getLastLocation's callbacks settles it, so a missing cached fix
     * surfaces as an exception rather than null.
     */
    override suspend fun getLocation(): Location {
        return awaitLocation()
    }

    override fun requestCurrentLocation(locationUpdateCallback: LocationUpdateCallback) {
        when (locationEnableDelegate.locationState()) {
            LocationState.Success -> {
                // Waits at most 30 s (30 * 1000 ms) for a fix and accepts a cached one up to 60 s
                // old, at the accuracy the granted permission allows.
                val currentLocationRequest = CurrentLocationRequest.Builder()
                    .setDurationMillis(30 * 1000L)
                    .setMaxUpdateAgeMillis(60 * 1000L)
                    .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
                    .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                    .build()
                // Exceptions thrown while starting the request, before any listener is attached,
                // still reach the callback as onFailure.
                try {
                    fusedClient.getCurrentLocation(currentLocationRequest, createCancellationToken())
                        .addOnSuccessListener {
                            deliverLocation(locationUpdateCallback, it)
                        }
                        .addOnFailureListener {
                            notifyLocationFailure(locationUpdateCallback, it)
                        }
                } catch (exception: Exception) {
                    locationUpdateCallback.onFailure()
                }
            }
            // Unlike in getLastLocation, these states are thrown to the caller instead of going to
            // the callback.
            LocationState.PermissionDenied -> {
                throw SecurityException("Access getLastLocation without location permission")
            }
            LocationState.LocationSettingOff -> throw LocationServiceDisabledException("Access getLastLocation without location mode")
        }
    }

    override fun getLastLocation(
        onSuccess: LocationCallback2?,
        onComplete: LocationCallback2?,
        onFailure: ((Exception) -> Unit)?
    ) {
        when (locationEnableDelegate.locationState()) {
            LocationState.Success -> {
                // On success both onSuccess and onComplete get the same location, which can be
                // null when no cached fix exists; on failure onComplete gets null and onFailure
                // the exception.
                fusedClient.lastLocation
                    .addOnSuccessListener { deliverLastLocation(onSuccess, it) }.addOnCompleteListener {
                        deliverLastLocationTask(onComplete, it)
                    }
                    .addOnFailureListener {
                        forwardLastLocationError(onFailure, it)
                    }
            }
            LocationState.PermissionDenied -> {
                onFailure?.invoke(SecurityException("Access getLastLocation without location permission"))

            }
            LocationState.LocationSettingOff -> onFailure?.invoke(LocationServiceDisabledException("Access getLastLocation without location mode"))
        }
    }

    private fun createCancellationToken(): CancellationToken {
        return NonCancellableToken()
    }

    /**
     * Never reports cancellation and never keeps the listener; the returned token comes from a
     * fresh source nobody holds, so a current-location request ends only by its result, a failure
     * or its 30 s duration.
     */
    private class NonCancellableToken : CancellationToken() {
        override fun isCancellationRequested(): Boolean {
            return false
        }

        override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken {
            return CancellationTokenSource().token
        }
    }

    private fun deliverLocation(locationUpdateCallback: LocationUpdateCallback, location: Location?) {
        try {
            // A null result (no fix within the duration) throws here and is reported as onFailure,
            // as is any exception the callback itself throws.
            locationUpdateCallback.onLocation(location!!)
        } catch (exception: Exception) {
            locationUpdateCallback.onFailure()
        }
    }

    /**
     * The exception is dropped; the callback only learns that the request failed.
     */
    private fun notifyLocationFailure(locationUpdateCallback: LocationUpdateCallback, e: Exception) {
        locationUpdateCallback.onFailure()
    }

    private fun deliverLastLocation(
        onSuccess: LocationCallback2?, location: Location?) {
        onSuccess?.onLocation(location)
    }

    private fun deliverLastLocationTask(
        onComplete: LocationCallback2?,
        task: Task<Location>
    ) {
        // A failed task has no result; the failure listener reports the error.
        onComplete?.onLocation(if (task.isSuccessful) task.getResult() else null)
    }

    private fun forwardLastLocationError(onFailure: ((Exception) -> Unit)?, it: java.lang.Exception) {
        onFailure?.invoke(it)
    }
}
