/*
 * Loads received deliveries page by page for the Paging library, using zero-based page numbers as
 * keys. Each load forwards the filter parameters to the delivery API, turning statuses into their
 * numeric codes. It derives the neighbouring keys from the page number and from whether the
 * response was the last page.
 */
package app.delivery

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.channel.PagedUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.data.legacy.app.DeliveryStatusAggregate
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import kotlinx.coroutines.CoroutineDispatcher

class ReceivedDeliveriesPagingSource(
    dispatcher: CoroutineDispatcher,
    private val dataSource: DeliveryApi,
) : PagedUseCase<GetReceivedDeliveriesParameters, Int, Delivery>(dispatcher) {

    /**
     * No refresh key is kept, so a refresh starts over from the first page.
     */
    override fun getRefreshKey(state: PagingState<Int, Delivery>): Int? {
        return null
    }

    override suspend fun loadPage(
        params: LoadParams<Int>,
        apiParams: GetReceivedDeliveriesParameters?
    ): LoadResult<Int, Delivery> {
        requireNotNull(apiParams) { "${ReceivedDeliveriesPagingSource::class.java.canonicalName} apiParams must not be null" }
        // A null key on the first load means page 0.
        val startKey = params.key ?: 0
        val response = dataSource.getReceiveDelivery(
            page = startKey,
            size = params.loadSize,
            createFrom = apiParams.timeCreateFrom,
            createTo = apiParams.timeCreateTo,
            status = apiParams.status?.map { it.status }
        )

        // For key 2 with more pages, prevKey is 1 and nextKey is 3. Key 0 has no previous page,
        // and a last response ends forward paging.
        return LoadResult.Page(
            data = response.content,
            prevKey = if (startKey == 0) null else startKey - 1,
            nextKey = if (!response.last) startKey + 1 else null,
        )
    }
}

/**
 * The deliveries the rider receives under the names this source gives the query: the creation
 * date range and the status codes. A missing date is sent empty.
 */
private suspend fun DeliveryApi.getReceiveDelivery(
    page: Int,
    size: Int,
    createFrom: String?,
    createTo: String?,
    status: List<Int>?,
) = getReceiveDelivery(page, size, createFrom.orEmpty(), createTo.orEmpty(), status?.map { it.toString() })
