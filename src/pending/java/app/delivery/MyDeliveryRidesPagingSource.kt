package app.delivery

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.channel.PagedUseCase
import app.data.DeliveryApi
import io.cyvenor.tada.rider.data.legacy.app.OrderListItem
import io.cyvenor.tada.rider.model.util.getDisplayingDeliveryRideStatus
import kotlinx.coroutines.CoroutineDispatcher

class MyDeliveryRidesPagingSource(
    dispatcher: CoroutineDispatcher,
    private val dataSource: DeliveryApi,
) : PagedUseCase<GetMyDeliveryRidesParameters, Int, OrderListItem>(dispatcher) {

    override suspend fun loadPage(
        params: PagingSource.LoadParams<Int>,
        apiParams: GetMyDeliveryRidesParameters?
    ): PagingSource.LoadResult<Int, OrderListItem> {
        // No default filter exists, so a load without apiParams fails with
        // IllegalArgumentException.
        val _apiParams = apiParams ?: throw IllegalArgumentException("${MyDeliveryRidesPagingSource::class.java.canonicalName} apiParams must not be null")

        // Keys are zero-based page indexes. The first load has no key and requests page 0.
        val page = params.key ?: 0
        val result = dataSource.getMyDeliveryRides(
            page = page,
            size = params.loadSize,
            region = _apiParams.region,
            createDateFrom = _apiParams.createDateFrom,
            createDateTo = _apiParams.createDateTo,
            status = _apiParams.status
        )

        return PagingSource.LoadResult.Page(
            data = result.content.map {
                OrderListItem(
                    id = it.id,
                    status = it.getDisplayingDeliveryRideStatus(),
                    createTime = it.createTime,
                    pickup = it.deliveries.first().locationFrom,
                    deliveries = it.deliveries.mapNotNull { it.locationTo }
                )
            },
            prevKey = if (page == 0) {
                null
            } else {
                page - 1
            },
            nextKey = if (result.last) {
                null
            } else {
                page + 1
            }
        )
    }

    /**
     * With a null key, every refresh reloads from page 0 instead of near the visible position.
     */
    override fun getRefreshKey(state: PagingState<Int, OrderListItem>): Int? {
        return null
    }
}
