package homeusecase

import app.location.LocationProviderClient
import io.cyvenor.tada.rider.model.map.TadaLatLng

/** The device's current location; fails when none can be had. */
class GetLocationUseCase(
    private val locationProviderClient: LocationProviderClient,
) {
    suspend fun execute(param: Unit): TadaLatLng {
        val location = locationProviderClient.getLocation() ?: throw IllegalStateException("no location")
        return TadaLatLng(location.latitude, location.longitude)
    }
}
