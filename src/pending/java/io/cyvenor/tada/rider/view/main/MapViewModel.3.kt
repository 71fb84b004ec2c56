package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import booking.CodConfirmation
import booking.PayRideUseCase
import common.Event
import resource.Resource
import el.CarType
import core.Region
import domain.CouponStore
import domain.InsiderIdRepository
import io.cyvenor.tada.rider.model.CodStatus
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.RideModel
import io.cyvenor.tada.rider.model.RideStatus
import io.cyvenor.tada.rider.model.response.AvailableConfigResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import location.LocationRepository
import logging.Logger
import pricing.PriceVisibility
import resources.ResourceProvider
import ride.RideRepository
import search.LocationSearchRepository
import usecase.BookingRepository
import usecase.CancellationPolicy
import usecase.CheckWaitingFeeConfigUseCase

class MapViewModel(
    private val analytics: Logger,
    private val mapSessionRepository: RideRepository,
    private val analyticsTracker: PriceVisibility,
    private val locationRepository: LocationRepository,
    private val resourceProvider: ResourceProvider,
    private val checkWaitingFeeConfigUseCase: CheckWaitingFeeConfigUseCase,
    private val bookingRepository: BookingRepository,
    private val cancellationPolicy: CancellationPolicy,
    private val couponStore: CouponStore,
    private val insiderIdRepository: InsiderIdRepository,
    private val couponRepository: LocationSearchRepository
) : BaseViewModel() {

    private val mapStateFlow: MutableStateFlow<Any?>
    private val _pickupState: MutableStateFlow<Any?>
    val pickupState: StateFlow<Any?>

    private val compositeDisposable: gs.a_2

    private var currentDisposable: gs.b_2? = null

    private val arrivalLiveData: MutableLiveData<Any?>

    private var lastSelectedProduct: ProductModel? = null

    val driverFlow: SharedFlow<Any?>
    private val errorEvents: MutableSharedFlow<Any?>
    private val geofenceState: MutableStateFlow<Any?>
    private val retryEventsFlow: MutableSharedFlow<Any?>
    private val mapEvents: MutableSharedFlow<Any?>
    private val dialogState: MutableLiveData<Event<DialogState>>

    /**
     * Volatile so that the unlocked read in resolveRegion sees a value written under the mutex on
     * another thread. It holds one region only, and loading another region replaces it.
     */
    @Volatile
    private var cachedRegion: PayRideUseCase? = null

    val regionFlow: StateFlow<Any?>

    var availableConfig: AvailableConfigResponse? = null
        private set

    private val _cardInfoState: MutableStateFlow<Any?>
    val cardInfoState: StateFlow<Any?>
    private val _bottomSheetState: MutableStateFlow<Any?>
    val bottomSheetState: StateFlow<Any?>

    private var geofenceFixed: Boolean? = null

    private val loadingLiveData: MutableLiveData<Any?>
    private val bookingInfoLiveData: MutableLiveData<Any?>
    private val reservationLiveData: MutableLiveData<Any?>
    private val notifyLiveData: MutableLiveData<Any?>
    private val bannerLiveData: MutableLiveData<Any?>
    private val rideLiveData: MutableLiveData<Any?>
    private val priceFlow: MutableStateFlow<Any?>
    private val confirmLiveData: MutableLiveData<Event<CodConfirmation>>
    private val cancelLiveData: MutableLiveData<Any?>
    private val cancelReasonLiveData: MutableLiveData<Any?>
    private val _cancelEvents: MutableSharedFlow<Any?>
    val cancelEvents: SharedFlow<Any?>
    private val _mapCameraFlow: MutableSharedFlow<Any?>
    val mapCameraFlow: SharedFlow<Any?>
    private val _couponFlow: MutableStateFlow<Any?>
    val couponFlow: StateFlow<Any?>
    private val _bookingFlow: MutableSharedFlow<Any?>
    val bookingFlow: SharedFlow<Any?>
    private val _cancelReasonState: MutableStateFlow<Any?>
    val cancelReasonState: StateFlow<Any?>

    private var currentMapMode: MapMode? = null

    private val driverMarkerFlow: MutableSharedFlow<Any?>
    private val reservationFlow: MutableStateFlow<Boolean>
    private val connectivityFlow: MutableStateFlow<Any?>
    private val _dialogFlow: MutableSharedFlow<Any?>
    val dialogFlow: SharedFlow<Any?>
    private val _dropoffState: MutableStateFlow<Any?>
    val dropoffState: StateFlow<Any?>
    private val driverInfoFlow: MutableStateFlow<Any?>
    private val cancelReasonFlow: MutableStateFlow<Any?>

    private var codConfirmed: Boolean = false

    private val waitingFeeMutex: Mutex

    private val eventChannel: vt.d_2

    private fun onProductChanged(model: ProductModel) {
        // This compares against the product still selected, so it must run before selectedProduct
        // takes the new model. Reselecting a tuk-tuk does not show the notice again.
        if (selectedProduct.value?.carType != CarType.OnionTukTuk &&
            model.carType == CarType.OnionTukTuk) {
            showTuktukArranged()
        }
    }

    private suspend fun confirmCodStatus(ride: RideModel, status: CodStatus) {
        // Once the cash-on-delivery ride is confirmed, a later cancel status is not sent.
        if (status == CodStatus.CANCELED && codConfirmed) return
        val result = bookingRepository.execute(
            BookingRepository.Request(ride.id, status)
        )
        // Non-success results are dropped, and nothing is posted.
        val data = (result as? Resource.Success)?.data ?: return
        confirmLiveData.value = Event(CodConfirmation(ride, data))
    }

    private fun postLocationRequest(countryCode: String) {
        viewModelScope.launch {
            insiderIdRepository.execute(
                InsiderIdRepository.Request(fusedLocationProviderClient, countryCode)
            )
        }
    }

    private fun checkReservationAvailability() {
        // With no product or no code, nothing is emitted and the previous availability stays.
        val product = selectedProduct.value ?: return
        val code = product.code ?: return
        viewModelScope.launch {
            // The value is false until availableConfig is loaded.
            reservationFlow.emit(availableConfig?.reservationAvailable(code) ?: false)
        }
    }

    private fun handleRideStatus(model: RideModel) {
        // Statuses not listed leave the current dialog unchanged.
        when (model.rideStatus) {
            RideStatus.RIDE_QUOTE -> dialogState.value = Event(DialogState.DriverAssigned(model))
            RideStatus.SEARCHING_FOR_DRIVER -> dialogState.value = Event(DialogState.Searching)
            RideStatus.DRIVER_ARRIVED -> dialogState.value = Event(DialogState.DriverArrived)
            RideStatus.ON_TRIP -> dialogState.value = Event(DialogState.OnTrip)
            RideStatus.COMPLETED -> dialogState.value = Event(DialogState.Completed)
            RideStatus.CANCELED -> dialogState.value = Event(DialogState.Cancelled(model))
            RideStatus.NO_DRIVER_FOUND -> dialogState.value = Event(DialogState.NoDriver)
            RideStatus.FEEDBACK_REQUIRED -> dialogState.value = Event(DialogState.Rating(model))
            else -> Unit
        }
    }

    // Reuses the cached waiting-fee state for the region; otherwise loads it once under the mutex.
    private suspend fun resolveRegion(region: Region?): PayRideUseCase {
        // Fast path without the lock. It returns only when the cached entry's region equals the
        // requested one, and null counts as a region here too.
        cachedRegion?.let {
            if (it.region == region) return it
        }
        return waitingFeeMutex.withLock {
            // Another coroutine may have filled the cache while this one waited for the lock, so
            // check again before loading.
            cachedRegion?.let {
                if (it.region == region) return@withLock it
            }
            buildWaitingFeeState(region).also { cachedRegion = it }
        }
    }

    private suspend fun buildWaitingFeeState(requestedRegion: Region?): PayRideUseCase {
        // A null region is looked up as Singapore.
        val region = requestedRegion ?: Region.SINGAPORE
        val result = checkWaitingFeeConfigUseCase.execute(
            CheckWaitingFeeConfigUseCase.Request(region.code)
        )
        // Any non-success result falls through to the inactive state, and resolveRegion caches
        // that too, so a failed load is not retried for that region until the cache holds a
        // different region.
        if (result is Resource.Success) {
            val config = result.data
            // Missing allow-lists count as empty, so nothing matches and the fee stays inactive.
            val allowedRideTypes = config.config?.allowedRideType ?: emptyList()
            val allowedFareTypes = config.config?.allowedFareType ?: emptyList()
            // All three must hold: the fee is enabled, and the current ride's type and fare type
            // are both allowed.
            if (config.enabled &&
                getCurrentRide()?.rideType?.id in allowedRideTypes &&
                getCurrentRide()?.product?.fareType?.value in allowedFareTypes) {
                return WaitingFeeActive(
                    region, (config.config?.periodMillis ?: 0) / 60000, resourceProvider
                )
            }
        }
        return WaitingFeeInactive(region, resourceProvider)
    }

}
