package preference

import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.easiway.LatestDriverLocationModel
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

/**
 * The ride map's stored values: the driver's last position, the ride handled last and the region,
 * kept in the app's preferences. The reserved ride picked up and the ride whose route changed last
 * are kept for the session.
 */
class RidePreference(private val storage: PreferenceStorage) {

    private var pickedUpReservedRideId: String? = null

    private var lastChangedRouteRideId: String? = null

    fun getLatestDriverLocation(): LatestDriverLocationModel? = storage.latestDriverLocation

    fun setHasFinishedRide(finished: Boolean) = storage.setRideFinishedRide(finished)

    fun setPickedUpReservedRideId(rideId: String) {
        pickedUpReservedRideId = rideId
    }

    fun getLastChangedRouteRideId(): String? = lastChangedRouteRideId

    fun setLastChangedRouteRideId(rideId: String?) {
        lastChangedRouteRideId = rideId
    }

    fun getRegionModel(): RegionModel? = storage.regionModel

    fun getRegion(): RegionModel? = storage.getRegion()

    fun getSavedRideId(): String? = storage.currentRideId

    fun saveRideId(rideId: String?) {
        storage.currentRideId = rideId
    }
}
