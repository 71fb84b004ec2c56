/*
 * Loads received deliveries page by page, filtered by a creation-date range and a status group,
 * and publishes each PagingData into LiveData that the screen observes. Each loadDeliveries call
 * cancels the previous collection before starting a new one, so only the latest filter writes to
 * that LiveData. refresh calls invalidate on the same source and leaves the current filters
 * unchanged.
 */
package app.torlalin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.base2.BaseViewModel
import app.delivery.GetReceivedDeliveriesParameters
import app.delivery.ReceivedDeliveriesPagingSource
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.DeliveryStatusAggregate
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterDate
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeliveryMainViewModel(
    private val getReceiveDeliveriesUseCase: ReceivedDeliveriesPagingSource
) : BaseViewModel() {

    private val deliveries = MutableLiveData<PagingData<Delivery>>()

    private var loadJob: Job? = null

    fun loadDeliveries(filterDate: FilterDate = FilterDate.Month, filterStatus: FilterStatus = FilterStatus.All) {
        // All passes null as the status instead of a list. Every other choice maps to a fixed
        // group of aggregates; for example, Cancelled asks for ON_RETURN and RETURNED.
        val status = when (filterStatus) {
            FilterStatus.All -> null
            FilterStatus.OnGoing -> listOf(
                DeliveryStatusAggregate.WAITING_PICKUP,
                DeliveryStatusAggregate.TO_WAREHOUSE,
                DeliveryStatusAggregate.AT_WAREHOUSE,
                DeliveryStatusAggregate.ON_DELIVERY,
                DeliveryStatusAggregate.FAILED
            )
            FilterStatus.Finished -> listOf(
                DeliveryStatusAggregate.DELIVERED
            )
            FilterStatus.Cancelled -> listOf(
                DeliveryStatusAggregate.ON_RETURN,
                DeliveryStatusAggregate.RETURNED
            )
        }
        val (from, to) = filterDate.datePair()
        // Without this cancel, an earlier filter's flow could keep running and overwrite
        // deliveries with stale pages after the new filter's pages arrive.
        loadJob?.cancel()
        // Collection runs in viewModelScope, so it also stops when the view model is cleared.
        loadJob = viewModelScope.launch {
            // The first load and each later page both ask for 20 items, and placeholders are off.
            getReceiveDeliveriesUseCase.pagedFlow(
                PagingConfig(
                    pageSize = 20,
                    enablePlaceholders = false,
                    initialLoadSize = 20
                ),
                GetReceivedDeliveriesParameters(
                    timeCreateFrom = from.toString("yyyy-MM-dd"),
                    timeCreateTo = to.toString("yyyy-MM-dd"),
                    status = status
                )
            ).collect { deliveries.value = it }
        }
    }

    fun getDeliveries(): LiveData<PagingData<Delivery>> = deliveries

    fun refresh() {
        // The filters stay the same because this invalidates the existing source and does not call
        // loadDeliveries.
        getReceiveDeliveriesUseCase.invalidate()
    }

    companion object
}
