package app.usecase.place

import app.error.CoroutineFlowUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import placechange.repository.PlaceChangeRequestRepository
import placechange.request.PlaceRequest

class PlaceSnapshotUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val placeRepository: PlaceChangeRequestRepository
) : CoroutineFlowUseCase<Unit, PlaceRequest.PlaceRequestParams?>(
    dispatcher
) {
    /**
     * A null repository response is returned unchanged as null.
     */
    override suspend fun execute(parameters: Unit): PlaceRequest.PlaceRequestParams? {
        return getPlaceSnapshot(parameters)
    }

    protected suspend fun getPlaceSnapshot(
        parameters: Unit
    ): PlaceRequest.PlaceRequestParams? {
        // Submits a default-constructed PlaceRequestParams regardless of the caller, so every call
        // sends identical request parameters.
        val response = placeRepository.submitPlaceChangeRequest(
            PlaceRequest.PlaceRequestParams()
        )
        return response
    }
}
