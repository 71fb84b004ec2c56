/*
 * Passes a PlaceChangeRequestDomainParam to the repository's fetchPlaceChangeRequest and returns
 * its result unchanged. The dispatcher is only handed up to BaseUseCase2.
 */
package app.usecase.place

import app.error.BaseUseCase2
import app.place4.PlaceChangeRequestDomainParam
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import placechange.repository.PlaceChangeRequestRepository

/**
 * 장소 저장 UseCase
 */
class PlaceSaveUseCase @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val placeRepository: PlaceChangeRequestRepository
) : BaseUseCase2<PlaceChangeRequestDomainParam, Any?>(dispatcher) {

    override suspend fun execute(parameters: PlaceChangeRequestDomainParam): Any? {
        return savePlace(parameters)
    }

    /**
     * 장소 저장
     * 
     * @param param 장소 변경 요청 도메인 파라미터
     */
    protected suspend fun savePlace(
        param: PlaceChangeRequestDomainParam
    ): Any? {
        // The result is typed Any?, so callers must cast it to whatever type the repository
        // actually returns.
        return placeRepository.fetchPlaceChangeRequest(param)
    }
}
