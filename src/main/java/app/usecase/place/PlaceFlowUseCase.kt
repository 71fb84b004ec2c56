/*
 * Exposes the repository's request store as a stream of BookingOutcome values. execute hands off
 * to getPlaceFlow, which wraps each integer the store emits in Success.
 */
package app.usecase.place

import app.usecase.place.StreamUseCase
import app.error.BookingOutcome
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import placechange.repository.PlaceChangeRequestRepository

/**
 * 장소 스트림 UseCase
 */
class PlaceFlowUseCase @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val placeRepository: PlaceChangeRequestRepository
) : StreamUseCase<Unit, BookingOutcome<Int>>(dispatcher) {

    override fun execute(parameters: Unit): Flow<BookingOutcome<Int>> {
        return getPlaceFlow(parameters)
    }

    /**
     * 장소 상태 스트림 조회
     */
    protected fun getPlaceFlow(
        parameters: Unit
    ): Flow<BookingOutcome<Int>> {
        // Because the store is a StateFlow, collectors get its current value first and then each
        // change. The mapping below wraps every value in Success.
        val store: StateFlow<Int> = placeRepository.getRequestStore()
        // 저장소 값을 Success 상태로 감싸 전달
        return store
            .map { st ->
                BookingOutcome.Success(st)
            }
    }
}
