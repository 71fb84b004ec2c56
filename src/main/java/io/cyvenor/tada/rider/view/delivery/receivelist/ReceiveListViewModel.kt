/*
 * Loads the rider's received deliveries as pages for a chosen date range and status filter, and
 * republishes each page snapshot through a LiveData. loadDeliveries turns the filters into a
 * request, cancels any earlier collection and collects the source's paged flow into pagingData.
 * refresh reaches the same source through the private extensions at the end of the file.
 */
package io.cyvenor.tada.rider.view.delivery.receivelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import base.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.DeliveryStatusAggregate
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterDate
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.delivery.ReceivedDeliveriesPagingSource
import app.delivery.GetReceivedDeliveriesParameters as ReceiveDeliveriesRequest

class ReceiveListViewModel(
    private val getReceiveDeliveriesUseCase: ReceivedDeliveriesPagingSource
) : BaseViewModel() {

    companion object {}

    /**
     * Star-projected, so the item type of the pages is not fixed here.
     */
    private val pagingData = MutableLiveData<PagingData<*>>()

    /**
     * The collection started by the last loadDeliveries call, kept so the next call can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * Null means no status restriction; for example Cancelled becomes ON_RETURN and RETURNED.
     */
    private fun statusesFor(status: FilterStatus): List<DeliveryStatusAggregate>? {
        return when (status) {
            FilterStatus.All -> null
            FilterStatus.OnGoing -> listOf(
                DeliveryStatusAggregate.WAITING_PICKUP,
                DeliveryStatusAggregate.TO_WAREHOUSE,
                DeliveryStatusAggregate.AT_WAREHOUSE,
                DeliveryStatusAggregate.ON_DELIVERY,
                DeliveryStatusAggregate.FAILED,
            )
            FilterStatus.Finished -> listOf(DeliveryStatusAggregate.DELIVERED)
            FilterStatus.Cancelled -> listOf(DeliveryStatusAggregate.ON_RETURN, DeliveryStatusAggregate.RETURNED)
        }
    }

    fun loadDeliveries(
        filterDate: FilterDate = FilterDate.Month,
        filterStatus: FilterStatus = FilterStatus.All
    ) {
        val statuses = statusesFor(filterStatus)
        // Both ends of the pair are formatted with the pattern yyyy-MM-dd for the request.
        val (begin, end) = filterDate.datePair()

        // Cancelling first means only the newest filter writes pagingData; otherwise two
        // collectors could alternate pages from different filters.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value inside collect is allowed;
            // pages hold 20 items with no placeholders.
            getReceiveDeliveriesUseCase.receiveDeliveries(
                PagingConfig(pageSize = 20, enablePlaceholders = false, initialLoadSize = 20),
                ReceiveDeliveriesRequest(
                    begin.toString("yyyy-MM-dd"),
                    end.toString("yyyy-MM-dd"),
                    statuses
                )
            ).collect { pagingData.value = it }
        }
    }

    fun getPagingData(): LiveData<PagingData<*>> = pagingData

    /**
     * Resolves to the private refresh extension below, which calls invalidate on the paging
     * source.
     */
    fun refresh() {
        getReceiveDeliveriesUseCase.refresh()
    }

}

// The received deliveries' pages under the names this view model uses.
private fun ReceivedDeliveriesPagingSource.receiveDeliveries(pagingConfig: PagingConfig, request: ReceiveDeliveriesRequest) =
    pagedFlow(pagingConfig, request)

private fun ReceivedDeliveriesPagingSource.refresh() = invalidate()
