package placechange.repository

import app.place4.PlaceChangeRequestDomainParam
import kotlinx.coroutines.flow.StateFlow
import placechange.request.PlaceRequest
import androidx.paging.PagingData
import app.place4.PlaceChangeRequestDomainModel
import app.place4.PlaceChangeRequestsDomainModel
import kotlinx.coroutines.flow.Flow

// Ported from the lowered Java interface (suspend members took a Continuation last), so
// that the place use cases can call it as suspend functions.
interface PlaceChangeRequestRepository {

    fun getRequestStore(): StateFlow<Int>

    suspend fun fetchPlaceChangeRequest(param: PlaceChangeRequestDomainParam): Any?

    suspend fun getPlaceChangeRequestById(requestId: String): Any?

    /** A pageSize left out is 20. */
    suspend fun getPlaceChangeRequests(page: Int, pageSize: Int = 20): PlaceChangeRequestsDomainModel

    suspend fun submitPlaceChangeRequest(placeRequestParams: PlaceRequest.PlaceRequestParams): Flow<PagingData<PlaceChangeRequestDomainModel>>
}
