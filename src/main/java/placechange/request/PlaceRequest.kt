package placechange.request

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.place4.PlaceChangeRequestDomainModel
import placechange.repository.PlaceChangeRequestRepository

/**
 * The rider's place change requests, page by page from [repository] (pages count from 0).
 */
class PlaceRequest(
    private val repository: PlaceChangeRequestRepository
) : PagingSource<Int, PlaceChangeRequestDomainModel>() {

    /** What a list of requests asks for: the size of each page. */
    data class PlaceRequestParams(
        val pageSize: Int = 20
    )

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PlaceChangeRequestDomainModel> {
        val page = params.key ?: 0
        return try {
            val result = repository.getPlaceChangeRequests(page, params.loadSize)
            LoadResult.Page(
                data = result.content,
                prevKey = if (result.first) null else page - 1,
                nextKey = if (result.last) null else page + 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, PlaceChangeRequestDomainModel>): Int? =
        state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }
}
