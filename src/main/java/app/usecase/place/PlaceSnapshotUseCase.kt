/*
 * Produces a paged flow of PlaceChangeRequestDomainModel items from the repository. It takes no
 * input, and the dispatcher is only passed up to CoroutineFlowUseCase.
 */
package app.usecase.place

import app.error.CoroutineFlowUseCase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import placechange.repository.PlaceChangeRequestRepository
import placechange.request.PlaceRequest
import androidx.paging.PagingData
import app.place4.PlaceChangeRequestDomainModel
import kotlinx.coroutines.flow.Flow

class PlaceSnapshotUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val placeRepository: PlaceChangeRequestRepository
) : CoroutineFlowUseCase<Unit, Flow<PagingData<PlaceChangeRequestDomainModel>>>(
    dispatcher
) {
    /**
     * The paged flow of the rider's requests, as the repository builds it.
     */
    override suspend fun execute(parameters: Unit): Flow<PagingData<PlaceChangeRequestDomainModel>> {
        return getPlaceSnapshot(parameters)
    }

    protected suspend fun getPlaceSnapshot(
        parameters: Unit
    ): Flow<PagingData<PlaceChangeRequestDomainModel>> {
        // Every call builds a new PlaceRequestParams with its default values, so the request is
        // the same each time and the parameters argument is ignored.
        return placeRepository.submitPlaceChangeRequest(
            PlaceRequest.PlaceRequestParams()
        )
    }
}
