package app.usecase2

import io.cyvenor.tada.rider.data.location.api.LocationServiceDisabledException
import io.cyvenor.tada.rider.model.map.TadaLatLng
import app.coroutine2.CoroutineScopedTask
import location.repository.LocationRepository

/**
 * 현재 위치 조회 UseCase
 *
 * 위치 권한이 막혀 있거나(SecurityException) 위치 서비스가 꺼져 있으면 예외를 그대로 던지고,
 * 그 밖의 실패에는 페일백 위치를 반환
 */
class GetCurrentLocation (
    private val locationRepository: LocationRepository
) : CoroutineScopedTask<Unit, TadaLatLng>(){
    override suspend fun execute(param: Unit): TadaLatLng {
        return try {
            // 실제 위치 조회 시도
            locationRepository.getCurrentLocation().toLatLng()
        } catch (e: Exception) {
            // SecurityException and LocationServiceDisabledException are rethrown unchanged; any
            // other Exception from the lookup or the conversion returns the fallback location.
            when (e) {
                is SecurityException -> throw e
                is LocationServiceDisabledException -> throw e
                else -> locationRepository.getFallbackLocation() // 기본값 반환
            }
        }
    }
}
