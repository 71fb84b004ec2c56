package app.location4

import android.location.Location
import io.cyvenor.tada.rider.core.location.LocationFailureException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspends until [LocationProvider.requestSingleUpdate] reports a location.
 *
 * A null location resumes with [LocationFailureException]; a reported failure
 * resumes with that exception.
 */
suspend fun fetchCurrentLocation(
    locationProvider: LocationProvider
): Location = suspendCancellableCoroutine { continuation ->
    locationProvider.requestSingleUpdate(
        { location ->
            if (location != null) {
                // The provider must call only one callback, and only once; resuming the
                // continuation a second time throws IllegalStateException.
                continuation.resume(location)
            } else {
                // A null location counts as failure, so callers only ever receive a non-null
                // Location.
                continuation.resumeWithException(LocationFailureException())
            }
        },
        onFailure = { exception ->
            continuation.resumeWithException(exception)
        }
    )
}
