package location

import app.location4.FusedLocationProviderClient2
import app.usecase2.toLatLng
import io.cyvenor.tada.rider.model.map.TadaLatLng

/** The rider's position from the device's location client. */
class DeviceLocationRepository(
    private val locationClient: FusedLocationProviderClient2
) : LocationRepository {

    /** A current fix; the last known one when the client gives none. */
    override suspend fun getCurrentLocation(): TadaLatLng =
        (locationClient.getLocation() ?: locationClient.getLastLocation()).toLatLng()

    override suspend fun getLocation(): TadaLatLng = locationClient.getLastLocation().toLatLng()
}
