package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.prisania.easiway.ewsharedlibrary.Models.Responses.GoogleRoute
import common.Event
import resource.Resource
import favorites.FavoritesRepository
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase
import io.cyvenor.tada.rider.model.PaymentMethods
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.RideModel
import io.cyvenor.tada.rider.model.RideStatus
import io.cyvenor.tada.rider.model.response.GetRideResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import org.joda.time.LocalDate
import payment.PaymentRepository
import payride.PayRideUseCase
import result.Result
import search.AutoCompleteSearchDetailUseCase
import session.Session
import settings.AppSettings

class MapViewModel(
    private val analytics: Logger,
    private val rideRepository: PaymentRepository,
    private val autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase,
    private val appSettings: AppSettings
) : BaseViewModel() {

    private var locationInfo: LocationInfoModel? = null
    private var productType: ProductType? = null

    private val mapStateFlowOut: StateFlow<GetRideResponse?> = MutableStateFlow(null)
    private val pickupState = MutableStateFlow<Any?>(null)
    private val driverLocationUpdates: SharedFlow<Any?> = MutableSharedFlow()
    private val countLiveData = MutableLiveData<Int>()
    private val couponFlow: StateFlow<Any?> = MutableStateFlow(null)
    private val bookingState2 = MutableStateFlow<Boolean>(false)
    private val bannerLiveData = MutableLiveData<Boolean>()
    private val cancelLiveData2 = MutableLiveData<Event<Int>>()
    private val rideLiveData = MutableLiveData<RideModel?>()
    private val mapEvents = MutableSharedFlow<Unit>()
    private val bookingState: StateFlow<GoogleRoute?> = MutableStateFlow(null)
    private val cancelState: StateFlow<Any?> = MutableStateFlow(null)
    private val distanceState = MutableStateFlow<Any?>(null)
    private val dropoffCameraFlow = MutableStateFlow<Any?>(null)
    private val driverLocationFlow3: SharedFlow<Any?> = MutableSharedFlow()
    private val addressState: StateFlow<Any?> = MutableStateFlow(null)

    @Volatile
    private var cachedRegion: PayRideUseCase? = null

    fun loadRideRoute(ride: RideModel) {
        viewModelScope.launch {
            val region = ride.region
            val useCase = resolvePayRideUseCase(region)
            // viewModelScope runs on the main dispatcher, so setting LiveData.value directly here
            // is allowed.
            payResultLiveData.value = Event(useCase.route(ride))
        }
    }

    fun fetchDriverCardInfo(ride: RideModel) {
        viewModelScope.launch {
            when (val resp = getDriverCardInfoUseCase(
                GetDriverCardInfoUseCase.Params(
                    isRecurring = Session.isEnabled(),
                    ride = ride,
                    date = LocalDate().toString()
                )
            )) {
                is Resource.Success -> bottomSheetFlow.value = resp.data
                else -> {}
            }
        }
    }

    fun getRideLiveData(): LiveData<RideModel?> = rideLiveData

    fun loadRideEta(ride: RideModel) {
        viewModelScope.launch {
            val useCase = resolvePayRideUseCase(ride.region)
            payResultLiveData.value = Event(useCase.eta(ride))
        }
    }

    fun getCancelLiveData(): LiveData<Event<Int>> = cancelLiveData2

    /**
     * Null when the search flow holds no value.
     */
    fun getUpcomingReservation(): RideModel? = getSearchFlow().value?.upcomingReservation

    fun loadGoogleRoute(route: GoogleRoute?) {
        viewModelScope.launch {
            // Counts as assigned only when the status is ASSIGNED and the driver also has a trip
            // queue. Either one alone gives false.
            val isAssigned = getCurrentRide()?.rideStatus == RideStatus.ASSIGNED && getCurrentRide()?.driverInfo?.tripQueue != null
            // Falls back to the stored region when the ride has none
            val region = getCurrentRide()?.region ?: preference.getRegionModel()?.region
            // The region can still be null when neither the ride nor the stored region model has
            // one. It is passed on unchanged.
            val useCase = resolvePayRideUseCase(region)
            payResultLiveData.value = Event(useCase.googleRoute(route, isAssigned))
        }
    }

    fun getDriverRoute(): SharedFlow<Any?> = driverLocationFlow3

    /**
     * False when there is no current ride.
     */
    fun isCashPayment(): Boolean = getCurrentRide()?.paymentMethod == PaymentMethods.CASH

    fun refreshAll() {
        emitNavigation()
        loadSafetyInfo()
    }

    fun getDriverPosition(): StateFlow<Any?> = cancelState

    fun getRouteEvents(): StateFlow<Any?> = distanceState

    fun emitMapRefresh() {
        viewModelScope.launch {
            // Emitting suspends, so it runs inside a coroutine.
            mapRefreshFlow.emit(MapUiEvent.Refresh)
        }
    }

    fun getRideUpdates(): StateFlow<GetRideResponse?> = mapStateFlowOut

    fun getBookingState(): StateFlow<GoogleRoute?> = bookingState

    /**
     * A StateFlow does not re-emit an equal value, so collectors see nothing if it is already
     * null.
     */
    fun clearSelectedRoute() { dropoffCameraFlow.value = null }

    fun getPaymentState(): StateFlow<Any?> = addressState

    /**
     * Read-only view, so callers cannot set the pickup state.
     */
    fun getTripState(): StateFlow<Any?> = pickupState.asStateFlow()

    fun loadDriverForRide() {
        emitNavigation()

        // Navigation is emitted even when this returns early for a missing ride or ride id.
        val ride = getCurrentRide() ?: return
        val id = ride.id ?: return

        viewModelScope.launch {
            val result = favoritesRepository(
                FavoritesRepository.Params(paymentId = id)
            )

            // Failures are dropped without an event. On success, analytics is flushed before the
            // selection is posted.
            if (result is Result.Success) {
                analytics.flush()
                payResultLiveData.value = Event(GetPaymentMethodUseCaseForSetting.Selected(result.data.id))
            }
        }
    }

    companion object
}
