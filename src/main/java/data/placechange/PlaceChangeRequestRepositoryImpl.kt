/*
 * Fetches, creates and pages place change requests through FavoriteSpotApi and maps the results to
 * domain objects. The data source returns untyped responses, and private extensions at the end
 * cast them to the response types before mapping. getPlaceChangeRequests also records the server's
 * total element count in a StateFlow that getRequestStore exposes. submitPlaceChangeRequest wraps
 * paging in a Pager whose source gets this repository.
 */
package data.placechange

import app.data.FavoriteSpotApi
import app.mapper2.PlaceChangeRequestMapper
import app.mapper2.PlaceMapper2
import app.place4.PlaceChangeRequestDomainParam
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import io.cyvenor.tada.rider.data.legacy.app.response.PlaceChangeRequestResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.Flow
import placechange.request.PlaceRequest
import io.cyvenor.tada.rider.data.legacy.app.response.PlaceChangeRequestsResponse
import placechange.repository.PlaceChangeRequestRepository

class PlaceChangeRequestRepositoryImpl(
    private val placeDataSource: FavoriteSpotApi,
    private val placeDataToDomainMapper: PlaceMapper2,
    private val placeChangeDataToDomainMapper: PlaceChangeRequestMapper
) : PlaceChangeRequestRepository {
    /**
     * Starts at 0 and is written only by getPlaceChangeRequests, so it reads 0 until a page
     * arrives and then keeps the total of the most recent page.
     */
    private val totalElementsState = MutableStateFlow(0)
    private val totalElementsFlow: StateFlow<Int> = totalElementsState.asStateFlow()
    override suspend fun fetchPlaceChangeRequest(params: PlaceChangeRequestDomainParam): PlaceChangeRequest =
        placeChangeDataToDomainMapper.toDomain(placeDataSource.createPlaceChangeRequest(placeChangeDataToDomainMapper.toPlaceChangeRequestParam(params)))

    override fun getRequestStore(): StateFlow<Int> = totalElementsFlow
    /**
     * Page size and initial load size are both params.pageSize, so the first load fetches one page
     * instead of Paging's default of three. The factory lambda makes a new PlaceRequest on every
     * invalidation, each holding this repository.
     */
    override suspend fun submitPlaceChangeRequest(params: PlaceRequest.PlaceRequestParams): Flow<PagingData<PlaceChangeRequest>> {

        return Pager(
            config = PagingConfig(
                pageSize = params.pageSize,
                enablePlaceholders = true,
                initialLoadSize = params.pageSize
            ),
            pagingSourceFactory = { PlaceRequest(this) }
        ).flow

    }

    /**
     * The response is cast to PlaceChangeRequestResponse before mapping, so a different type
     * throws ClassCastException.
     */
    override suspend fun getPlaceChangeRequestById(requestId: String): PlaceChangeRequest? {
        val response = placeDataSource.getPlaceChangeRequestById(requestId)
        return placeChangeDataToDomainMapper.toDomain(response)
    }

    /**
     * The total is stored before mapping, so it is updated even if mapping then fails; a missing
     * total resets it to 0.
     */
    override suspend fun getPlaceChangeRequests(page: Int, pageSize: Int): PageResult<PlaceChangeRequest> {
        return placeDataSource.getPlaceChangeRequests(page, pageSize).let { response ->
            totalElementsState.value = response.totalElements ?: 0
            placeChangeDataToDomainMapper.toDomainPage(response)
        }
    }
}

// The data source hands the responses on untyped; they are the place change responses the API
// returns.
private fun PlaceChangeRequestMapper.toDomain(input: Any): PlaceChangeRequest =
    toDomain(input as PlaceChangeRequestResponse)

/**
 * Throws ClassCastException when the data source returns anything other than
 * PlaceChangeRequestsResponse.
 */
private fun PlaceChangeRequestMapper.toDomainPage(input: Any): PageResult<PlaceChangeRequest> =
    toDomainPage(input as PlaceChangeRequestsResponse)

/**
 * Nullable because the response's total may be absent; the caller turns null into 0.
 */
private val Any.totalElements: Int?
    get() = (this as PlaceChangeRequestsResponse).totalElements
