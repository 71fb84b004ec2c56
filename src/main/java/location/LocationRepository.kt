package location

import io.cyvenor.tada.rider.model.map.TadaLatLng

/**
 * The rider's position, as the use cases read it before asking for the region at that point
 * (GetRegionUseCase, BalanceUseCase, LocationInboxUseCase, UnreadMissionUseCase).
 */
interface LocationRepository {
    /** A fresh fix of the device's position. */
    suspend fun getCurrentLocation(): TadaLatLng

    /** The device's position as the location source holds it. */
    suspend fun getLocation(): TadaLatLng
}
