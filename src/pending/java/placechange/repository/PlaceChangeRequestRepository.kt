package placechange.repository

import app.place4.PlaceChangeRequestDomainParam
import kotlinx.coroutines.flow.StateFlow
import placerequest.PlaceRequest

// data: ported from the lowered Java interface (suspend members took a Continuation last), so
// that the place use cases can call it as suspend functions.
interface PlaceChangeRequestRepository {

    fun getRequestStore(): StateFlow<Int>

    suspend fun fetchPlaceChangeRequest(param: PlaceChangeRequestDomainParam): Any?

    suspend fun getPlaceChangeRequestById(requestId: String): Any?

    /** A pageSize left out is 20. */
    suspend fun getPlaceChangeRequests(page: Int, pageSize: Int = 20): Any?

    suspend fun submitPlaceChangeRequest(placeRequestParams: PlaceRequest.PlaceRequestParams): Any?
}
