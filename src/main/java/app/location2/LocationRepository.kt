/*
 * Turns a callback-based location source into suspend functions. fetchLocation asks the source for
 * a location and suspends until its callback reports success or failure, resuming with the
 * Location or a LocationSourceFailureException. getMappedLocation reads the source's location
 * directly and converts it with the mapper.
 */
package app.location2

import android.location.Location
import io.cyvenor.tada.rider.data.location.api.exception.LocationSourceFailureException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine
import location.callback.LocationUpdateCallback
import location.mapper.LocationToLatLngMapper
import location.source.LocationSource

class LocationRepository internal constructor(
    private val locationLocalDataSource: LocationSource,
    private val locationMapper: LocationToLatLngMapper,
) : location.repository.LocationRepository {


    /**
     * The continuation is resumed in two steps: tryResume returns a token only while it is still
     * active, and completeResume finishes with that token. Both calls need the internal-API
     * opt-in.
     */
    @OptIn(InternalCoroutinesApi::class)
    override suspend fun fetchLocation(): Location = suspendCancellableCoroutine { continuation ->
        locationLocalDataSource.requestLocation(object : LocationUpdateCallback {
            override fun onFailure() {
                // 이미 재개되었거나 취소된 경우에는 무시
                continuation.tryResumeWithException(LocationSourceFailureException())?.let {
                    continuation.completeResume(it)
                }
            }
            override fun onSuccess(result: Location) {
                continuation.tryResume(result)?.let {
                    continuation.completeResume(it)
                }
            }
        })
    }

    /**
     * Calls getLocation rather than requestLocation, so no callback is awaited here, and the
     * return type is whatever the mapper's toLatLng returns.
     */
    override suspend fun getMappedLocation() =
        locationMapper.toLatLng(locationLocalDataSource.getLocation())
}
