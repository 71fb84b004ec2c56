/*
 * Drives a change-of-destination map screen: it tracks a ride's destination-change status, quotes
 * a price for a new destination and confirms the change. On creation it reads a ride id from saved
 * state, subscribes to that ride's status through the repository, and merges that status with the
 * repository's own status flow into one state flow for the UI. A caller first calls
 * calculateNewPrice, which publishes a Result through priceResult, and then passes that Result to
 * confirmDestinationChange. The confirmed RideModel goes out on a shared flow; a failure goes to
 * showError.
 */
package io.cyvenor.tada.rider.view.cod.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.data.AutocompleteEvent
import app.data.RideRepositoryImpl2
import app.destination.CalculateChangePriceUseCase
import app.destination.ConfirmDestinationChangeUseCase
import app.resource.ResourceHelper
import resource.Resource
import resource.errorModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

class ChangeOfDestinationMapViewModel @Inject constructor(
        savedStateHandle: SavedStateHandle,
        val rideRepository: RideRepositoryImpl2,
        val calculateNewPriceUseCase: CalculateChangePriceUseCase,
        val confirmChangeOfDestinationUseCase: ConfirmDestinationChangeUseCase,
        private val resourceProvider: ResourceHelper
) : BaseViewModel() {

    /**
     * Each calculateNewPrice call overwrites this with the newest quote or error.
     */
    private val _priceResult = MutableLiveData<Resource<CalculateChangePriceUseCase.Result>>()
    val priceResult: LiveData<Resource<CalculateChangePriceUseCase.Result>>
        get() = _priceResult

    /**
     * Has no replay or buffer, so a confirmed ride model reaches only collectors active when it is
     * emitted; with no collector it is dropped.
     */
    private val rideModelChannel = MutableSharedFlow<RideModel>()
    val rideModelFlow: SharedFlow<RideModel>
        get() = rideModelChannel

    private val rideIdChannel = MutableSharedFlow<String?>()
    val rideIdFlow: SharedFlow<String?> = rideIdChannel.asSharedFlow()

    /**
     * Starts at null and holds the latest status from the ride subscription; it is only read
     * through the merge in init.
     */
    private val codStatusChannel = MutableStateFlow<CodStatus?>(null)
    private val codStatusChannelFlow = codStatusChannel.asStateFlow()

    private val codStatusState = MutableStateFlow<CodStatus?>(null)
    val codStatusStateFlow = codStatusState.asStateFlow()

    init {
        // With no parameter or no ride id, no ride subscription is made, and only the repository's
        // status flow feeds codStatusState.
        val parameter = savedStateHandle.get<ChangeOfDestinationMapActivity.Parameter>("ChangeOfDestinationMapActivity/EXTRA_PARAMETER")

        parameter?.rideId?.let { subscribeToRide(it) }

        viewModelScope.launch {
            // collectLatest cancels the handling of an event still in progress when a newer one
            // arrives.
            rideRepository.ridePhaseFlow.collectLatest {
                when (it) {
                    is AutocompleteEvent.Selected -> {
                        rideIdChannel.emit(it.rideId)
                    }
                    // Other ride events carry no ride id for this screen.
                    else -> Unit
                }
            }
        }
        viewModelScope.launch {
            // Either source can update the state; a value equal to the previous merged value is
            // dropped, e.g. the same status reported by both sources in a row.
            merge(rideRepository.codStatusFlow, codStatusChannelFlow).distinctUntilChanged().collectLatest {
                codStatusState.value = it
            }
        }
    }

    private fun subscribeToRide(rideId: String) {
        // Observation runs on the IO scheduler, results are handled on the main thread, and the
        // subscription is added to the base class's disposables.
        rideRepository.observeFirebaseRide(FireBaseRide.FirebaseCodStatus(uuid = rideId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onRideReceived)
                .addTo(disposables)
    }

    /**
     * Only FirebaseCodStatus values are forwarded; other ride types are ignored.
     */
    private fun onRideReceived(data: FireBaseRide) {
        if (data is FireBaseRide.FirebaseCodStatus) {
            viewModelScope.launch {
                codStatusChannel.emit(data.status)
            }
        }
    }

    fun calculateNewPrice(selectedLocation: LocationInfoModel) {
        launchSafely(viewModelScope) {
            _priceResult.value = calculateNewPriceUseCase.executeSafely(CalculateChangePriceUseCase.Param(selectedLocation))
        }
    }


    /**
     * All six fields come from one quote, so the confirmation sends the same price parts and
     * priceCalculationLogId that were shown.
     */
    fun confirmDestinationChange(data: CalculateChangePriceUseCase.Result) {
        viewModelScope.launch {
            val resource = confirmChangeOfDestinationUseCase.executeSafely(
                    ConfirmDestinationChangeUseCase.Param(
                            data.newDestination,
                            data.ridePrice,
                            data.riderSystemFee,
                            data.additionalOptionFee,
                            data.discount,
                            data.priceCalculationLogId
                    )
            )

            // On error the message falls back to an empty string when no error model is present.
            when (resource) {
                is Resource.SuccessState -> rideModelChannel.emit(resource.data)
                is Resource.ErrorState -> showError(resource.errorModel?.message.orEmpty())
                Resource.LoadingState -> {

                }
                // The loading state, as the compiler sees it through its alias.
                else -> Unit
            }

        }
    }


}
