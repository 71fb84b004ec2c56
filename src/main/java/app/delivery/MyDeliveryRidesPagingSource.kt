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

/**
 * The rider's delivery rides under the names this source gives the query: the gateway takes the
 * region, the creation date range and the statuses in that order. A missing date is sent empty.
 */
private suspend fun DeliveryApi.getMyDeliveryRides(
    page: Int,
    size: Int,
    region: String,
    createDateFrom: String?,
    createDateTo: String?,
    status: List<Any>?,
) = getMyDeliveryRides(
    page,
    size,
    region,
    createDateFrom.orEmpty(),
    createDateTo.orEmpty(),
    status.orEmpty().map { it.toString() },
)

/** A row of the ride list under the names this source gives its parts. */
private fun OrderListItem(
    id: String,
    status: io.cyvenor.tada.rider.model.DisplayingDeliveryRideStatus?,
    createTime: String,
    pickup: io.cyvenor.tada.rider.data.legacy.app.Location,
    deliveries: List<io.cyvenor.tada.rider.data.legacy.app.Location>,
// The status mapper always answers a status for a ride; only its declared type is nullable.
) = OrderListItem(id, status!!, createTime, pickup, deliveries)
