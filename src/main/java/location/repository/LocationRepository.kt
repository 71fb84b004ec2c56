package location.repository

import android.location.Location
import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * The device's position (app.location2.LocationRepository): a fresh fix asked of the location
 * source, or the position the source holds, mapped to a TadaLatLng.
 */
interface LocationRepository {
    suspend fun fetchLocation(): Location

    suspend fun getMappedLocation(): TadaLatLng

    /** The fresh fix, under the name the current-location use case reads it by. */
    suspend fun getCurrentLocation(): Location = fetchLocation()

    /** The held position, used when no fresh fix can be had. */
    suspend fun getFallbackLocation(): TadaLatLng = getMappedLocation()
}
