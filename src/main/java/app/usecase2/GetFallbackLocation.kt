package app.usecase2

import io.cyvenor.tada.rider.model.map.TadaLatLng
import app.coroutine2.CoroutineScopedTask
import location.repository.LocationRepository

/**
 * 페일백 위치 조회 Usecase. 현재 위치를 찾지 못할 때 사용할 위치 값
 */
class GetFallbackLocation (
    private val locationRepository: LocationRepository
) : CoroutineScopedTask<Unit, TadaLatLng>() {
    /**
     * Unlike GetCurrentLocation, nothing is caught here, so any repository exception reaches the
     * caller.
     */
    override suspend fun execute(param: Unit): TadaLatLng {
        return locationRepository.getFallbackLocation()
    }
    
}
