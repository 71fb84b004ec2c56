/*
 * Backs the change-of-destination map screen: it prices a newly picked location, confirms the
 * change, and relays ride ids and change-of-destination status to the screen. Status has two
 * sources. One is a Firebase ride subscription started in init only when the saved parameter
 * carries a ride id, and the other is the repository's status updates; both are merged into one
 * state flow. Price results go to LiveData. Confirmed ride models and ride ids go out on shared
 * flows with no replay, so the screen must already be collecting when they are emitted.
 */
package io.cyvenor.tada.rider.view.cod.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.model.RideModel
import hm.ResourceProvider
import lk.CalculateNewPriceUseCase
import lk.ConfirmChangeOfDestinationUseCase
import app.data.RideRepositoryImpl2 as RideRepository
import app.event.RideEvent
import resource.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import app.base2.BaseViewModel

class ChangeDestinationMapViewModel(
    savedStateHandle: SavedStateHandle,
    private val rideRepository: RideRepository,
    private val calculateNewPriceUseCase: CalculateNewPriceUseCase,
    private val confirmChangeOfDestinationUseCase: ConfirmChangeOfDestinationUseCase,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel() {

    /**
     * Holds the raw Resource from calculatePrice, whether it succeeded or failed, for the screen
     * to observe.
     */
    private val priceLiveData = MutableLiveData<Resource<Any>>()
    /**
     * A default MutableSharedFlow has no replay and no buffer: emit waits for current collectors
     * to take the value, and the value is dropped when there are none.
     */
    private val rideUpdates = MutableSharedFlow<RideModel>()
    /**
     * Has the same no-replay behavior and is fed only by RideId events from the repository.
     */
    private val rideIdEvents = MutableSharedFlow<String>()
    private val rideIdFlow: SharedFlow<String> = rideIdEvents.asSharedFlow()

    /**
     * Written only from the Firebase subscription, and its initial null is also passed into the
     * merge in init.
     */
    private val codStatusState = MutableStateFlow<CodStatus?>(null)
    private val codStatusFlow: StateFlow<CodStatus?> = codStatusState.asStateFlow()

    /**
     * Holds the merged, de-duplicated status that the screen reads, starting at null.
     */
    private val codStatusValue = MutableStateFlow<CodStatus?>(null)
    private val codStatusValueFlow: StateFlow<CodStatus?> = codStatusValue.asStateFlow()

    init {
        // The parameter is looked up under a fixed key string. If it or its ride id is missing,
        // Firebase status is never observed and only repository updates reach the status flow.
        val parameter = savedStateHandle.get<ChangeOfDestinationMapActivity.Parameter>(
            "ChangeOfDestinationMapActivity/EXTRA_PARAMETER",
        )
        val rideId = parameter?.rideId
        if (rideId != null) {
            observeCodStatus(rideId)
        }
        // Collection lasts as long as viewModelScope, and events other than RideId are ignored.
        viewModelScope.launch {
            rideRepository.getEventFlow().collect { event ->
                if (event is RideEvent.RideId) {
                    rideIdEvents.emit(event.rideId)
                }
            }
        }
        // distinctUntilChanged compares consecutive values across both sources, so the same status
        // arriving from Firebase right after the repository sent it produces no second update.
        viewModelScope.launch {
            // Repository updates and Firebase updates feed the same status value.
            merge(rideRepository.getCodStatusUpdates(), codStatusFlow)
                .distinctUntilChanged()
                .collect { status ->
                    codStatusValue.value = status
                }
        }
    }

    /**
     * The Rx chain subscribes on the io scheduler and delivers on the main thread. Its disposable
     * is added to compositeDisposable rather than held in this class.
     */
    private fun observeCodStatus(rideId: String) {
        io.reactivex.rxkotlin.DisposableKt.addTo(
            rideRepository
                .getRide(FireBaseRide.FirebaseCodStatus(rideId = rideId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { firebaseRide ->
                    val status = (firebaseRide as? FireBaseRide.FirebaseCodStatus)?.status ?: return@subscribe
                    // emit is a suspend call, so a coroutine bridges it from the Rx callback.
                    viewModelScope.launch {
                        codStatusState.emit(status)
                    }
                },
            compositeDisposable,
        )
    }

    fun getRideRepository(): RideRepository = rideRepository

    fun getRideIdFlow(): SharedFlow<String> = rideIdFlow

    fun getCodStatusValueFlow(): StateFlow<CodStatus?> = codStatusValueFlow

    fun getRideUpdates(): SharedFlow<RideModel> = rideUpdates

    /**
     * Each call launches its own request and results land in priceLiveData in completion order, so
     * an older request that finishes late overwrites a newer one.
     */
    fun calculatePrice(selectedLocation: LocationInfoModel) {
        viewModelScope.launch {
            val response = calculateNewPriceUseCase.execute(CalculateNewPriceUseCase.Params(selectedLocation))
            // Assigned on viewModelScope's main dispatcher, where LiveData's value setter may be
            // used.
            priceLiveData.value = response
        }
    }

    /**
     * The price result is copied field by field into the confirm parameters, so the ride id and
     * difference price sent are exactly those that calculatePrice returned.
     */
    fun confirmDestinationChange(data: CalculateNewPriceUseCase.Result) {
        viewModelScope.launch {
            val response = confirmChangeOfDestinationUseCase.execute(
                ConfirmChangeOfDestinationUseCase.Params(
                    rideId = data.rideId,
                    newLat = data.newLat,
                    newLon = data.newLon,
                    destinationAddress = data.destinationAddress,
                    destinationDetailAddress = data.destinationDetailAddress,
                    differencePrice = data.differencePrice,
                ),
            )
            // Non-success responses are dropped with no signal to the screen.
            if (response is Resource.Success) {
                val model = response.data
                rideUpdates.emit(model)
            }
        }
    }

    fun getCalculateNewPriceUseCase(): CalculateNewPriceUseCase = calculateNewPriceUseCase

    fun getConfirmChangeOfDestinationUseCase(): ConfirmChangeOfDestinationUseCase = confirmChangeOfDestinationUseCase

    fun getPriceLiveData(): LiveData<Resource<Any>> = priceLiveData
}
