/*
 * Drives a screen of rides the current user has sent: it pages those rides for a chosen date range
 * and status, and loads one ride's detail after checking the delivery region. loadSentRides turns
 * the filters into a request and pushes each PagingData from the use case into pagedSentRides,
 * cancelling the previous collection first. checkRegionAndLoadRide validates the region with the
 * location client, then loadDeliveryRide fetches the ride, writes it to the repository cache and
 * publishes it on rideDetail.
 */
package io.cyvenor.tada.rider.view.delivery.sentlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import base.BaseViewModel
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.DeliveryRideResponse
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterDate
import io.cyvenor.tada.rider.view.delivery.deliverymainpage.FilterStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mapper.toUserItems
import provider.ResourceProvider
import repository.DeliveryRepository
import resource.Resource
import usecase.DeliveryRegionRequest
import usecase.DeliveryRideRequest
import usecase.GetDeliveryRideUseCase
import usecase.GetMyDeliveryRidesUseCase
import usecase.MyDeliveryRidesRequest
import usecase.ValidateDeliveryRegionUseCase

class SentListViewModel(
    private val deliveryRepository: DeliveryRepository,
    private val getMyDeliveryRidesUseCase: GetMyDeliveryRidesUseCase,
    private val getDeliveryRideUseCase: GetDeliveryRideUseCase,
    private val validateDeliveryRegionUseCase: ValidateDeliveryRegionUseCase,
    private val fusedLocationProviderClient: FusedLocationProviderClient2,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    companion object {}

    private fun getUserId(): String = deliveryRepository.currentUserId()

    private val pagedSentRides = MutableLiveData<PagingData<DeliveryRideResponse>>()

    /**
     * Holds the running paging collection so that a new filter can cancel it; null until
     * loadSentRides first runs.
     */
    private var sentRidesJob: Job? = null

    fun getRideDetail(): LiveData<DeliveryRideResponse?> = rideDetail
    private val rideDetail = MutableLiveData<DeliveryRideResponse?>()

    fun getPagedSentRides(): LiveData<PagingData<DeliveryRideResponse>> = pagedSentRides

    /**
     * Only a Resource.Success with a non-null value does anything; other results leave rideDetail
     * unchanged. The repository cache is written before observers are notified, and assigning
     * LiveData.value requires the caller to be on the main thread.
     */
    suspend fun loadDeliveryRide(rideId: String) {
        val result = getDeliveryRideUseCase(DeliveryRideRequest(rideId))
        (result as? Resource.Success)?.value?.let {
            cacheRides(it.toUserItems())
            rideDetail.value = it
        }
    }

    fun checkRegionAndLoadRide(rideId: String) {
        viewModelScope.launchSafely {
            val result = validateDeliveryRegionUseCase(
                DeliveryRegionRequest(
                    fusedLocationProviderClient
                )
            )
            // Any result other than a success holding true, including a failed check, skips
            // loading and shows the region error.
            if ((result as? Resource.Success)?.value == true) {
                loadDeliveryRide(rideId)
            } else {
                showError(resourceProvider.getString(R.string.error_unavailable_delivery_region))
            }
        }
    }

    fun cacheRides(newList: List<UserItem>) {
        deliveryRepository.saveRides(newList)
    }

    /**
     * Defaults to the month range and all statuses.
     */
    fun loadSentRides(filterDate: FilterDate = FilterDate.Month, filterStatus: FilterStatus = FilterStatus.All) {
        val (startDate, endDate) = filterDate.datePair()

        val dateFormatter = "yyyy-MM-dd"

        // Cancelling first stops an older filter's flow from overwriting the new results.
        sentRidesJob?.cancel()
        sentRidesJob = viewModelScope.launch {
            // Pages hold 20 rows and the first load is also 20, rather than Paging's default of
            // three pages (60); placeholders are off, so the list holds only loaded rows.
            getMyDeliveryRidesUseCase(
                PagingConfig(20, enablePlaceholders = false, initialLoadSize = 20),
                MyDeliveryRidesRequest(
                    rider = getUserId(),
                    startDate = startDate.toString(dateFormatter),
                    endDate = endDate.toString(dateFormatter),
                    status = filterStatus.status
                )
            ).collect(object : FlowCollector<PagingData<DeliveryRideResponse>> {

                override suspend fun emit(value: PagingData<DeliveryRideResponse>) {
                    submitPagingData(value)
                }

                private fun submitPagingData(pagingData: PagingData<DeliveryRideResponse>) {
                    pagedSentRides.value = pagingData
                }
            })
        }
    }

}
