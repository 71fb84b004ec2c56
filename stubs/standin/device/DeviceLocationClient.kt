// Stand-in for Play services' fused location client on a device without Play services (as under
// Robolectric, where the real client binds to no service and never answers). It answers the members
// the app calls from the platform LocationManager: the last fix of its providers, a current fix, and
// updates as the providers report them. Robolectric's ShadowLocationManager sets the device's fixes.
package standin.device

import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.DeviceOrientationListener
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor

class DeviceLocationClient(context: Context) : FusedLocationProviderClient {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val mainExecutor = ContextCompat.getMainExecutor(context)
    private val listeners = HashMap<LocationCallback, LocationListener>()

    /** The newest last fix of the device's providers, or null when none has one. */
    override fun getLastLocation(): Task<Location> = Tasks.forResult(lastFix())

    /**
     * The request is ignored, unlike Play services, which leaves out a fix older than the
     * request's maximum age.
     */
    override fun getLastLocation(request: LastLocationRequest): Task<Location> = lastLocation

    /**
     * Only the request's duration is used: the token, priority and maximum age are ignored, unlike
     * Play services, which honours them.
     */
    override fun getCurrentLocation(request: CurrentLocationRequest, token: CancellationToken?): Task<Location> =
        currentFix(request.durationMillis)

    override fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location> = currentFix(30_000L)

    override fun getLocationAvailability(): Task<LocationAvailability> = unsupported()

    /**
     * Only the GPS provider and the request's interval are used, and onLocationAvailability is
     * never called, unlike Play services, which chooses its sources by the request's priority.
     */
    override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        listeners.put(callback, listener)?.let { manager.removeUpdates(it) }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.intervalMillis, 0f, listener, looper ?: Looper.getMainLooper())
        return Tasks.forResult(null)
    }

    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }

    private fun lastFix(): Location? =
        manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }

    /** The last fix when there is one, else the next fix the GPS provider reports, or null after [durationMillis]. */
    private fun currentFix(durationMillis: Long): Task<Location> {
        lastFix()?.let { return Tasks.forResult(it) }
        val result = TaskCompletionSource<Location>()
        val signal = androidx.core.os.CancellationSignal()
        LocationManagerCompat.getCurrentLocation(manager, LocationManager.GPS_PROVIDER, signal, mainExecutor) { result.trySetResult(it) }
        android.os.Handler(Looper.getMainLooper()).postDelayed({ signal.cancel(); result.trySetResult(null) }, durationMillis)
        return result.task
    }

    /**
     * Members served this way return a failed Task, where Play services would carry out the call.
     */
    private fun <T> unsupported(): Task<T> = Tasks.forException(UnsupportedOperationException("not called by the app"))

    override fun requestLocationUpdates(request: LocationRequest, executor: Executor, listener: com.google.android.gms.location.LocationListener): Task<Void> = unsupported()
    override fun requestLocationUpdates(request: LocationRequest, listener: com.google.android.gms.location.LocationListener, looper: Looper?): Task<Void> = unsupported()
    override fun requestLocationUpdates(request: LocationRequest, executor: Executor, callback: LocationCallback): Task<Void> = unsupported()
    override fun requestLocationUpdates(request: LocationRequest, intent: PendingIntent): Task<Void> = unsupported()
    override fun removeLocationUpdates(listener: com.google.android.gms.location.LocationListener): Task<Void> = unsupported()
    override fun removeLocationUpdates(intent: PendingIntent): Task<Void> = unsupported()
    override fun flushLocations(): Task<Void> = unsupported()
    override fun setMockMode(mockMode: Boolean): Task<Void> = unsupported()
    override fun setMockLocation(location: Location): Task<Void> = unsupported()
    override fun requestDeviceOrientationUpdates(request: DeviceOrientationRequest, executor: Executor, listener: DeviceOrientationListener): Task<Void> = unsupported()
    override fun requestDeviceOrientationUpdates(request: DeviceOrientationRequest, listener: DeviceOrientationListener, looper: Looper?): Task<Void> = unsupported()
    override fun removeDeviceOrientationUpdates(listener: DeviceOrientationListener): Task<Void> = unsupported()
    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> = throw UnsupportedOperationException("not called by the app")
}
