package app.usecase.place

import app.error.BaseUseCase2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import placechange.repository.PlaceChangeRequestRepository

/**
 * 장소 변경 요청 UseCase
 */
class PlaceChangeRequestUseCase @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val placeRepository: PlaceChangeRequestRepository
) : BaseUseCase2<PlaceChangeRequestUseCase.Param, Any?>(dispatcher) {

    /**
     * 장소 변경 요청 파라미터
     */
    data class Param(
        val id: String
    )

    // The parameter under the name the place request form uses.
    typealias ChangeRequestParam = Param

    /**
     * The Param id is passed to the repository unchanged; no validation happens here.
     */
    override suspend fun execute(parameters: Param): Any? {
        return getPlaceChangeRequest(parameters)
    }

    /**
     * 장소 변경 요청 조회
     * 
     * @param param 장소 변경 요청 파라미터
     */
    protected suspend fun getPlaceChangeRequest(
        param: Param
    ): Any? {
        // The repository result is returned as is and untyped, so null passes through and callers
        // must cast.
        return placeRepository.getPlaceChangeRequestById(param.id)
    }
}
