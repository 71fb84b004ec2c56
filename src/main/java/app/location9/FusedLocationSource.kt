/*
 * Adapts Google Play services' FusedLocationProviderClient to the FusedLocationProviderClient2
 * interface and checks the fine-location permission before each request. Update subscriptions are
 * tracked in a list keyed by each listener's toString(), so a listener registers only once and
 * removal can find the matching Play services callback. Each registered ForwardingLocationCallback
 * relays fixes to its listener. When Play services reports location as unavailable, it falls back
 * to a one-shot requestCurrentLocation. Last-location queries come in a callback form and in a
 * suspending form built on top of it.
 */
package app.location9

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import app.location4.CurrentLocationFetcher
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.rider.core.location.LocationFailureException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.location4.LocationReceiver
import app.location4.LocationRequestConfig
import app.location4.LocationUpdateListener
import app.logging.Logger
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener

class FusedLocationSource(
    private val context: Context,
    private val locationClient: FusedLocationProviderClient
) : FusedLocationProviderClient2 {

    /**
     * Entries pair a listener key, its toString(), with the Play services callback registered for
     * it. Two listeners whose toString() values are equal share one entry, and the second one is
     * ignored.
     */
    private val subscriptions = ArrayList<Pair<String, LocationCallback>>()

    override suspend fun getLocation(): Location? {
        return CurrentLocationFetcher.fetchCurrentLocation(this)
    }

    /**
     * The last known fix; no fix fails with LocationFailureException, a missing permission with
     * the SecurityException getLastLocation reports.
     */
    override suspend fun getLastLocation(): Location = suspendCancellableCoroutine { continuation ->
        getLastLocation(
            onSuccess = { location ->
                if (location != null) continuation.resume(location)
                else continuation.resumeWithException(LocationFailureException())
            },
            onComplete = null,
            onFailure = { e -> continuation.resumeWithException(e) }
        )
    }

    override fun requestLocationUpdates(
        locationRequest: LocationRequestConfig,
        locationUpdateCallback: LocationUpdateListener,
        looper: Looper
    ) {
        // Without fine-location permission no request is made, and the listener only receives
        // onLocationUnavailable.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            locationUpdateCallback.onLocationUnavailable()
            return
        }

        // A listener already registered under the same key is ignored, so repeated calls do not
        // stack Play services callbacks.
        val callbackKey = locationUpdateCallback.toString()
        if (subscriptions.find { it.first == callbackKey } != null) return

        // The forwarding callback keeps a reference to this source so that it can fall back to
        // requestCurrentLocation.
        val locationCallback = ForwardingLocationCallback(locationUpdateCallback, this)
        subscriptions.add(locationUpdateCallback.toString() to locationCallback)

        // Priority and interval come from the config. The minimum update interval sets the fastest
        // rate at which updates are delivered.
        val request: LocationRequest =
            LocationRequest.Builder(
                locationRequest.priority,
                locationRequest.intervalMillis
            ).setMinUpdateIntervalMillis(locationRequest.minUpdateIntervalMillis).build()

        // Play services invokes the callback on the given looper's thread.
        locationClient.requestLocationUpdates(
            request,
            locationCallback,
            looper
        )
    }

    /**
     * Unknown listeners are ignored. The listener itself was never handed to Play services, so the
     * stored callback is unregistered first and then the entry is dropped.
     */
    override fun removeLocationUpdates(locationUpdateCallback: LocationUpdateListener) {
        val key = locationUpdateCallback.toString()
        val subscription = subscriptions.find { it.first == key } ?: return
        locationClient.removeLocationUpdates(subscription.second)
        subscriptions.remove(subscription)
    }

    override fun getLastLocation(
        onSuccess: LocationReceiver?,
        onComplete: LocationReceiver?,
        onFailure: ((Exception) -> Unit)?
    ) {
        // A missing permission is reported only through onFailure, and neither onSuccess nor
        // onComplete is called.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            onFailure?.invoke(SecurityException("Access getLastLocation without location permission"))
            return
        }

        // All three listeners attach to one Task. On success, onSuccess and onComplete both
        // receive the same possibly null location. On failure, onFailure runs and onComplete still
        // runs.
        locationClient.getLastLocation()
            .addOnSuccessListener { { location: Location? -> onSuccess?.onLocationReceived(location) }.invoke(it) }
            // A failed task has no result; report no location instead of throwing
            .addOnCompleteListener { onComplete?.onLocationReceived(if (it.isSuccessful) it.result else null) }
            .addOnFailureListener { e: Exception -> onFailure?.invoke(e) }
    }

    fun requestCurrentLocation(locationUpdateCallback: LocationUpdateListener) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            locationUpdateCallback.onLocationUnavailable()
            return
        }

        // This is a one-shot request at high accuracy. It waits up to 30 s for a fix, accepts a
        // cached fix up to 60 s old, and uses a granularity that matches the granted permission.
        val currentLocationRequest = CurrentLocationRequest.Builder()
            .setDurationMillis(30_000L)
            .setMaxUpdateAgeMillis(60_000L)
            .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .build()

        // Exceptions thrown synchronously by getCurrentLocation are also mapped to
        // onLocationUnavailable.
        try {
            // The token never reports cancellation, so only the request's own 30 s duration bounds
            // it.
            locationClient.getCurrentLocation(
                currentLocationRequest,
                createCancellationToken()
            ).addOnSuccessListener {
                { location: Location? ->
                    // A missing location is reported as unavailable
                    try {
                        // The !! turns a null result into an exception that the catch converts. An
                        // exception thrown inside the listener's onLocationResult ends up there
                        // too.
                        locationUpdateCallback.onLocationResult(location!!)
                    } catch (e: Exception) {
                        locationUpdateCallback.onLocationUnavailable()
                    }
                }.invoke(it)
            }
                .addOnFailureListener { e: Exception -> locationUpdateCallback.onLocationUnavailable() }
        } catch (e: Exception) {
            locationUpdateCallback.onLocationUnavailable()
        }
    }

    /**
     * Registered with Play services in place of the listener, and translates Play services results
     * into listener calls.
     */
    class ForwardingLocationCallback(
        private val locationUpdateCallback: LocationUpdateListener,
        private val source: FusedLocationSource
    ) : LocationCallback() {

        /**
         * When location becomes unavailable, it asks for a one-shot current fix for the same
         * listener. An availability of true is ignored.
         */
        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            if (!locationAvailability.isLocationAvailable) {
                source.requestCurrentLocation(locationUpdateCallback)
            }
        }

        /**
         * Only the newest fix in the batch is forwarded. A result without one is logged and
         * reported as unavailable.
         */
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { locationUpdateCallback.onLocationResult(it) }
                ?: run {
                    Logger.log("location result is null")
                    locationUpdateCallback.onLocationUnavailable()
                }
        }
    }

    /**
     * This token never reports cancellation. A listener passed to onCanceledRequested is dropped,
     * and the token of a fresh, unrelated source is returned.
     */
    private class NonCancellableToken : CancellationToken() {
        override fun isCancellationRequested(): Boolean = false

        override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken {
            return CancellationTokenSource().token
        }
    }

    /**
     * Each request gets its own new token.
     */
    private fun createCancellationToken(): CancellationToken = NonCancellableToken()
}
