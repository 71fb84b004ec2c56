/*
 * Supplies the delivery main page with a paged list of the rider's delivery rides for a chosen
 * date range and status, and loads a single ride after a region check. loadRides collects a paged
 * flow into ridesPagingData through PagingDataCollector and cancels any earlier collection first.
 * validateAndFetchRide calls fetchRide only when the region check returns true. fetchRide then
 * stores the ride's recipients in the repository and publishes the ride through selectedRide.
 */
package app.delivery.ride

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import app.base2.BaseViewModel
import app.data.DeliveryRepository2
import app.delivery.DeliveryRideTagUseCase
import app.delivery.GetDeliveryRideParameters
import app.delivery.IsSameRegionUseCase
import app.delivery.GetMyDeliveryRidesParameters as MyDeliveryRidesParameters
import app.delivery.MyDeliveryRidesPagingSource
import app.delivery.ValidateDeliveryRegionParameters
import app.location4.FusedLocationProviderClient2
import app.resource.ResourceHelper
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.app.OrderListItem
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.DeliveryRideResponse
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterDate
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.paging.PagingConfig

class DeliveryMainViewModel(
    private val deliveryRepository: DeliveryRepository2,
    private val getMyDeliveryRidesUseCase: MyDeliveryRidesPagingSource,
    private val getDeliveryRideUseCase: DeliveryRideTagUseCase,
    private val validateDeliveryRegionUseCase: IsSameRegionUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val resourceProvider: ResourceHelper
) : BaseViewModel() {

    /**
     * Its result is sent as the region filter of every rides query built in loadRides.
     */
    private fun driverId(): String {
        return deliveryRepository.getCountry()
    }

    companion object {}

    /**
     * Only this class writes these two holders; views read them as read-only LiveData through the
     * getters below.
     */
    private val ridesPagingData =
        MutableLiveData<PagingData<OrderListItem>>()
    private val selectedRide = MutableLiveData<DeliveryRideResponse>()
    /**
     * Holds the collection started by the latest loadRides call so the next call can cancel it; it
     * stays null until the first call.
     */
    private var loadRidesJob: Job? = null

    fun saveRides(newList: List<RecipientItemModel>) {
        deliveryRepository.setRecipients(newList)
    }

    fun loadRides(
        filterDate: FilterDate = FilterDate.Month,
        filterStatus: FilterStatus = FilterStatus.All
    ) {
        // datePair supplies the start and end of the range, which are sent below as yyyy-MM-dd
        // strings.
        val (c, d) = filterDate.datePair()
        // Cancelling first stops an earlier, slower filter from overwriting the newer paging data.
        loadRidesJob?.cancel()
        loadRidesJob = viewModelScope.launch {
            // Each page holds 20 items, the first load also fetches 20, and no placeholders are
            // shown for unloaded rows.
            getMyDeliveryRidesUseCase.pagedFlow(
                PagingConfig(
                    pageSize = 20,
                    enablePlaceholders = false,
                    initialLoadSize = 20
                ), MyDeliveryRidesParameters(
                    region = driverId(),
                    createDateFrom = c.toString("yyyy-MM-dd"),
                    createDateTo = d.toString("yyyy-MM-dd"),
                    status = filterStatus.status
                )
            ).collect(PagingDataCollector())
        }
    }

    /**
     * Acts only on a Success with non-null data; any other result leaves the stored recipients and
     * selectedRide unchanged and reports nothing.
     */
    suspend fun fetchRide(rideId: String) {
        (getDeliveryRideUseCase.executeSafely(GetDeliveryRideParameters(rideId)) as? Resource.Success)?.data?.let {
            saveRides(RecipientMapper.toRecipientItems(it))
            selectedRide.value = it
        }
    }

    fun getSelectedRide(): LiveData<DeliveryRideResponse> {
        return selectedRide
    }

    fun getRidesPagingData(): LiveData<PagingData<OrderListItem>> {
        return ridesPagingData
    }

    fun validateAndFetchRide(rideId: String) {
        launchSafely(viewModelScope) {
            // validate location region
            (validateDeliveryRegionUseCase.executeSafely(
                ValidateDeliveryRegionParameters(
                    fusedLocationProviderClient
                )
            ) as? Resource.Success)?.data.takeIf {
                // A failed call, null data or false all fall through to the generic error message.
                it == true
            }?.let {
                // fetchRide returns Unit, so once the check passes the elvis branch never runs,
                // even when the fetch itself yields no ride.
                fetchRide(rideId)
            } ?: showError(
                resourceProvider.getStringById(R.string.error)
            )
        }
    }

    private inner class PagingDataCollector : FlowCollector<PagingData<OrderListItem>> {
        override suspend fun emit(value: PagingData<OrderListItem>) {
            // The flow is collected in viewModelScope, which runs on the main dispatcher, so the
            // value can be set directly.
            ridesPagingData.value = value
        }
    }
}
