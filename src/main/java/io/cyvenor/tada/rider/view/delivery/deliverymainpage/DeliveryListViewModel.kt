/*
 * Holds the delivery list screen's state: the date and status filters, the list of page types, the
 * current sender and two availability flags. Each load method launches a coroutine in
 * viewModelScope, wraps its use case call between startLoading2 and endLoading2, then posts the
 * outcome to a LiveData the screen observes. validateRegion runs its steps in order inside one
 * coroutine: the region check, then the order availability check, then a sender refetch. Filters
 * live in plain fields and are also emitted together through filterState.
 */
package io.cyvenor.tada.rider.view.delivery.deliverymainpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.data.DeliveryRepository2
import app.delivery.DeliveryListPagesUseCase
import app.delivery.GetDeliveryListPageParam
import app.delivery.GetSenderMe
import app.delivery.IsSameRegionUseCase
import app.delivery.SameRegionParameters
import app.delivery.SenderMeParameters
import app.location4.FusedLocationProviderClient2
import app.order.GetCreateOrderAvailabilityUseCase
import resource.Resource
import resource.data
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.data.legacy.app.Sender
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryListPageType
import kotlinx.coroutines.launch

class DeliveryListViewModel(
    private val deliveryRepository: DeliveryRepository2,
    private val senderMeUseCase: GetSenderMe,
    private val validateDeliveryRegionUseCase: IsSameRegionUseCase,
    private val getCreateOrderAvailabilityUseCase: GetCreateOrderAvailabilityUseCase,
    private val getDeliveryListPageUseCase: DeliveryListPagesUseCase
) : BaseViewModel() {

    /**
     * Defaults to a month range and all statuses until setFilter is called, the only place these
     * fields change.
     */
    var filterDate :FilterDate = FilterDate.Month
        private set
    var filterStatus : FilterStatus = FilterStatus.All
        private set

    private val _filterState = MutableLiveData<Pair<FilterDate, FilterStatus>>()
    val filterState: LiveData<Pair<FilterDate, FilterStatus>>
        get() = _filterState

    /**
     * The fields are assigned before the pair is emitted, so an observer reading filterDate or
     * filterStatus sees the new values.
     */
    fun setFilter(filterDate: FilterDate, filterStatus: FilterStatus){
        this.filterDate = filterDate
        this.filterStatus = filterStatus
        _filterState.value = Pair(filterDate,filterStatus)
    }

    private val _deliveryResult = MutableLiveData<Resource<Sender>>()
    val deliveryResult: LiveData<Resource<Sender>>
        get() = _deliveryResult
    private val _regionValid = MutableLiveData<Boolean>()
    val regionValid: LiveData<Boolean>
        get() = _regionValid
    private val createOrderAvailable = MutableLiveData<Boolean>()

    /**
     * Reads false while no region check has succeeded yet, because the LiveData starts without a
     * value.
     */
    fun isCreateOrderAvailable(): Boolean {
        return createOrderAvailable.value ?: false
    }

    private val loadingState = MutableLiveData<Boolean>()

    private val _deliveryList = MutableLiveData<List<DeliveryListPageType>>()
    val deliveryList: LiveData<List<DeliveryListPageType>>
        get() = _deliveryList

    fun loadDeliveries() {
        viewModelScope.launch {
            startLoading2()
            val result = getDeliveryListPageUseCase.executeSafely(GetDeliveryListPageParam(false))
            endLoading2()
            // The list is posted only when the result carries data, so otherwise observers keep
            // the previous list.
            result.data?.let {
                _deliveryList.value = it
            }
        }
    }

    /**
     * The whole Resource is posted, not just its data, so observers can tell success from error.
     */
    fun loadSenderMe(isNeedToRefetched: Boolean = true) {
        viewModelScope.launch {
            startLoading2()
            val result = senderMeUseCase.executeSafely(SenderMeParameters(isNeedToRefetched))
            endLoading2()
            _deliveryResult.value = result
        }
    }

    // Checks the region of the current location, then whether orders can be created, and reloads the sender.
    fun validateRegion(
        fusedLocationProviderClient: FusedLocationProviderClient2,
        region: RegionModel?
    ) {
        // Each await finishes before the next call starts, so the sender is refetched only after
        // both checks.
        viewModelScope.launch {

            when (val result =
                validateDeliveryRegionUseCase.executeSafely(
                    SameRegionParameters(fusedLocationProviderClient)
                )) {
                is Resource.SuccessState -> {
                    // An error or loading result leaves the previous flag value untouched.
                    createOrderAvailable.value = result.value
                }
                is Resource.ErrorState, is Resource.LoadingState -> {

                }
            }
            val res = getCreateOrderAvailabilityUseCase.executeSafely(region)
            // A missing result counts as false, so an unavailable check reads as invalid.
            _regionValid.value = res.data ?: false
            // Uses the default refetch flag of true, so the sender is fetched again instead of
            // reused.
            loadSenderMe()
        }
    }
}

/** The payload of a success, under the name the region check reads it by. */
private val <T> Resource.Success<T>.value: T get() = data
