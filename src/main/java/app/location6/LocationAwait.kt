/*
 * Turns LocationSource.getLastLocation into a suspending call: a non-null location from the
 * success or complete callback resumes the coroutine with it, a null one resumes it with
 * LocationSourceFailureException, and the failure callback resumes it with the provider's
 * exception.
 */
package app.location6

import android.location.Location
import app.location.LocationCallback2
import app.location.LocationSource
import io.cyvenor.tada.rider.data.location.api.exception.LocationSourceFailureException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

// Only the first callback resumes the continuation; later ones are ignored.
@OptIn(InternalCoroutinesApi::class)
suspend fun LocationSource.awaitLocation(): Location {
    return suspendCancellableCoroutine { continuation ->
        getLastLocation(object : LocationCallback2 {
            override fun onLocation(location: Location?) {
                // Once the continuation is resumed or cancelled, tryResume gives null and so does
                // the elvis fallback, so nothing runs; a non-null token must go to completeResume.
                val token = location?.let { continuation.tryResume(it) }
                    ?: continuation.tryResumeWithException(LocationSourceFailureException())
                token?.let { continuation.completeResume(it) }
            }
        }, object : LocationCallback2 {
            override fun onLocation(location: Location?) {
                val token = location?.let { continuation.tryResume(it) }
                    ?: continuation.tryResumeWithException(LocationSourceFailureException())
                token?.let { continuation.completeResume(it) }
            }
        }, {
            continuation.tryResumeWithException(it)?.let { token -> continuation.completeResume(token) }
        })
    }
}
