/*
 * Turns the fused provider's last-location task into a single suspending answer. The caller passes
 * in the client, and the answer is Found with coordinates or NotFound, wrapped in Resource.
 */
package location

import com.google.android.gms.location.FusedLocationProviderClient
import io.cyvenor.tada.rider.model.map.TadaLatLng
import kotlinx.coroutines.suspendCancellableCoroutine
import resource.Resource
import kotlin.coroutines.resume

/** The device's last known position, from the fused location provider. */
class LocationObservingUseCase {

    data class Request(val client: FusedLocationProviderClient)

    /**
     * NotFound is a success case: the provider had no location, which is not the same as the task
     * failing.
     */
    sealed class Result {
        data class Found(val latLng: TadaLatLng) : Result()
        object NotFound : Result()
    }

    /**
     * The suppression leaves the location-permission check to the caller.
     */
    @Suppress("MissingPermission")
    suspend operator fun invoke(request: Request): Resource<Result> = suspendCancellableCoroutine { continuation ->
        request.client.lastLocation
            .addOnSuccessListener { location ->
                continuation.resume(
                    Resource.Success(
                        if (location == null) Result.NotFound else Result.Found(TadaLatLng(location.latitude, location.longitude))
                    )
                )
            }
            .addOnFailureListener { continuation.resume(Resource.DataResultError()) }
    }
}
