/*
 * Holds the delivery main page's state: the date and status filter, the sender profile, whether an
 * order can be created, and the page list, each published through its own LiveData. validateRegion
 * runs a fixed chain in one coroutine. It checks the region from the device location, then checks
 * whether an order can be created, then reloads the sender, so the sender refresh always comes
 * after the availability check. loadDeliveryList and loadSender each wrap their use-case call in
 * startLoading and stopLoading.
 */
package io.cyvenor.tada.rider.view.delivery.deliverymainpage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import di.BaseViewModel
import app.location4.FusedLocationProviderClient2 as LocationClient
import app.order.GetCreateOrderAvailabilityUseCase
import io.cyvenor.tada.rider.data.legacy.app.response.DeliveryListPageType
import io.cyvenor.tada.rider.model.Sender
import kotlinx.coroutines.launch
import resource.Resource
import qk.DeliveryListPageParam
import qk.GetDeliveryListPageUseCase
import qk.SenderMeParam
import qk.SenderMeUseCase
import qk.ValidateDeliveryRegionParam
import qk.ValidateDeliveryRegionUseCase
import app.data.DeliveryRepository2
import resource.data

class DeliveryMainViewModel(
    private val deliveryRepository: DeliveryRepository2,
    private val senderMeUseCase: SenderMeUseCase,
    private val validateDeliveryRegionUseCase: ValidateDeliveryRegionUseCase,
    private val getCreateOrderAvailabilityUseCase: GetCreateOrderAvailabilityUseCase,
    private val getDeliveryListPageUseCase: GetDeliveryListPageUseCase
) : BaseViewModel() {

    var filterDate: FilterDate = FilterDate.Month
        private set
    var filterStatus: FilterStatus = FilterStatus.All
        private set
    private val mutableFilterLiveData: MutableLiveData<Pair<FilterDate, FilterStatus>> =
        MutableLiveData()
    val filterLiveData: LiveData<Pair<FilterDate, FilterStatus>> = mutableFilterLiveData

    /**
     * Sets both filters together and publishes them as one pair, so an observer never sees a date
     * from one update with a status from another. The fields keep the latest values for direct
     * reads.
     */
    fun updateFilter(filterDate: FilterDate, filterStatus: FilterStatus) {
        this.filterDate = filterDate
        this.filterStatus = filterStatus
        mutableFilterLiveData.value = Pair(filterDate, filterStatus)
    }

    private val mutableSenderLiveData: MutableLiveData<Resource<Sender?>> = MutableLiveData()
    val senderLiveData: LiveData<Resource<Sender?>> = mutableSenderLiveData

    private val mutableCreateOrderAvailableLiveData = MutableLiveData<Boolean>()
    val createOrderAvailableLiveData: LiveData<Boolean> = mutableCreateOrderAvailableLiveData

    private val mutableDeliveryListLiveData = MutableLiveData<List<DeliveryListPageType>>()
    val deliveryListLiveData: LiveData<List<DeliveryListPageType>> = mutableDeliveryListLiveData

    fun loadDeliveryList() {
        viewModelScope.launch {
            startLoading()
            val result = getDeliveryListPageUseCase.execute(DeliveryListPageParam(false))
            stopLoading()
            // A result without data leaves the previous list in place, so a failed load does not
            // empty the page.
            result.data?.let { list ->
                mutableDeliveryListLiveData.value = list
            }
        }
    }

    private val regionValidLiveData = MutableLiveData<Boolean>()

    /**
     * Returns false until a region check succeeds with a non-null value.
     */
    fun isRegionValid() = regionValidLiveData.value ?: false

    private val pendingLiveData = MutableLiveData<Any>()

    fun loadSender(refresh: Boolean = true) {
        viewModelScope.launch {
            startLoading()
            val result =
                senderMeUseCase.execute(SenderMeParam(refresh = refresh))
            stopLoading()

            // The whole Resource is posted, errors included, unlike loadDeliveryList, which posts
            // only data.
            mutableSenderLiveData.value = result
        }
    }

    fun validateRegion(
        fusedLocationProviderClient: LocationClient,
        region: RegionModel?
    ) {
        viewModelScope.launch {
            when (val result =
                validateDeliveryRegionUseCase.execute(ValidateDeliveryRegionParam(fusedLocationProviderClient))
            ) {
                is Resource.Success -> {
                    regionValidLiveData.value = result.data
                }
                is Resource.DataResultError -> {

                }
                is Resource.Loading -> {

                }
            }

            val result =
                getCreateOrderAvailabilityUseCase.executeSafely(region)

            // A missing availability result counts as unavailable.
            mutableCreateOrderAvailableLiveData.value = result.data ?: false

            // Runs with refresh = true and starts its own coroutine, which shows loading
            // separately.
            loadSender()
        }
    }

    /** Ends one loading job that startLoading began. */
    private fun stopLoading() = endLoading()
}
