package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bl.SafetyInfoUseCase.SafetyInfoParam
import com.prisania.easiway.ewsharedlibrary.Models.Responses.getDiscountBadgeText
import di.BaseViewModel
import ci.Currency
import ei.PriceFormatter
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.CouponDetailModel
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.RideModel
import io.cyvenor.tada.rider.model.RideType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.model.param.PhoneNumberParam
import io.cyvenor.tada.rider.model.response.AvailableConfigResponse
import io.cyvenor.tada.rider.model.response.GetRideResponse
import io.cyvenor.tada.rider.view.booking.CancelType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import jk.RefreshSource
import jk.RefreshUseCase.RefreshParam
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lk.RideLocationUseCase.RideIdParam
import nm.Event
import resource.Resource
import ol.Logger
import pk.GetCouponDetailUseCase.CouponParam
import qk.LocationRepository
import vl.PayRepository
import vl.RideRepository
import xp.FareState
import zk.GetCurrentRideUseCase
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

// Members used below that other parts of MapViewModel declare:
//   fun getOrderRepository(model: MapViewModel): RefreshUseCase
//   fun getRideMapper(model: MapViewModel): ToCurrentRideMapper
//   fun getLocationStore(model: MapViewModel): RideLocationUseCase
//   fun getPriceFlow(model: MapViewModel): MutableSharedFlow<Any?>
//   fun getCancelFlow(model: MapViewModel): MutableStateFlow<Any?>
//   fun getDriverLocationFlow2(model: MapViewModel): MutableSharedFlow<Any?>
//   fun getFareState(model: MapViewModel): MutableStateFlow<FareState>
//   fun getCurrentRideUseCase(model: MapViewModel): GetCurrentRideUseCase
//   fun getPaymentUseCase(model: MapViewModel): UseCase
//   fun getSafetyUseCase(model: MapViewModel): UseCase
//   fun getRideLoader(model: MapViewModel): Any
//   fun getSafetyLiveData(model: MapViewModel): MutableLiveData<Event<Any?>>
//   fun getPreference(model: MapViewModel): Preference
//   fun resolveLocation(place: SelectedPlace, callback: (LocationInfoModel) -> Unit)
//   fun updateRide(destination: RideDestination? = null, ..., type: CancelType? = null, ...)
//   fun setAutoRefresh(enabled: Boolean)
//   fun getPickupFlow(): StateFlow<FareState>
//   fun setPickupLocation(location: LocationInfoModel)
//   fun getCurrentRide(): RideModel?
//   fun disposeLocationSubscription()
//   fun startPolling()
//   fun safeLaunch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit)  (BaseViewModel)
class MapViewModel : BaseViewModel() {

    private lateinit var mapStateFlow: MutableStateFlow<MapLayer?>
    private lateinit var cardInfoState: SharedFlow<Any?>
    private lateinit var lifecycleData: LiveData<Any?>
    private lateinit var analytics: Logger

    private lateinit var confirmLiveData: MutableLiveData<Any?>
    private lateinit var alertState: MutableLiveData<Any?>

    private lateinit var bottomSheetState: MutableStateFlow<Any?>

    private lateinit var driverLocationFlow2: MutableSharedFlow<Any?>
    private lateinit var bookingState2: MutableStateFlow<Any?>
    private lateinit var dropoffFlow: StateFlow<Any?>
    private lateinit var bookingFlow: MutableStateFlow<Any?>


    private lateinit var rideLiveData2: MutableLiveData<Any?>
    private lateinit var couponState2: MutableLiveData<Any?>
    private lateinit var deepLinkState: StateFlow<MapLayer?>
    private lateinit var distanceState: MutableStateFlow<FareState>
    private lateinit var priceFormatter: PriceFormatter
    private lateinit var couponState: MutableStateFlow<Any?>
    private lateinit var codStatusLiveData: MutableLiveData<Any?>

    private lateinit var cancelLiveData: MutableLiveData<Any?>
    private lateinit var arrivalLiveData: MutableLiveData<Any?>
    private lateinit var cancelFlow: MutableSharedFlow<Any?>
    private var locationJob: Job? = null
    private lateinit var bookingInfoLiveData: MutableLiveData<Any?>
    private lateinit var rideLiveData: MutableLiveData<Any?>


    private var selectedProduct: ProductModel? = null
    private var isFareLoading: Boolean = false
    private var isRouteDrawn: Boolean = false
    private var productType: ProductType? = null
    private var etaJob: Job? = null
    private lateinit var bookingParamHolder: xs.a_2<Any>
    private lateinit var payRepository: PayRepository
    private lateinit var rideRepository: RideRepository
    private var availableConfig: AvailableConfigResponse? = null
    private lateinit var getActionableModalsUseCase: LocationRepository
    private lateinit var fareCalculator: GetCurrentRideUseCase

    /**
     * Returns true when the deep-link state equals any given layer. With no layers it is always
     * false.
     */
    fun isInState(
        vararg states: MapLayer
    ): Boolean {
        val current = deepLinkState.value
        return states.any {
            it == current
        }
    }

    fun resolvePickup(selectedPlace: SelectedPlace) {
        resolveLocation(selectedPlace) { setPickupLocation(it) }
    }

    fun cancelMatchJob() {
        etaJob?.cancel()
    }

    fun getNotice(): LiveData<Any?> {
        return lifecycleData
    }

    fun loadRide() {
        safeLaunch(viewModelScope) {
            // Without a current ride nothing is loaded or emitted.
            val ride = getCurrentRide() ?: return@safeLaunch
            (getLocationStore(this@MapViewModel).execute(
                RideIdParam(ride.id)
            ) as? Resource.Success<*>)?.let {
                getPriceFlow(this@MapViewModel).emit(it.data)
            }
        }
    }

    fun refreshMap(enabled: Boolean, from: RefreshSource) {
        viewModelScope.launch {
            (getOrderRepository(this@MapViewModel).execute(
                RefreshParam(
                    params = getRideLoader(this@MapViewModel),
                    enabled = enabled,
                    refreshSource = from
                )
            ) as? Resource.Success<*>)?.let {
                getDriverLocationFlow2(this@MapViewModel).emit(it.data)
                // Polling changes only after a successful refresh. On failure the current
                // auto-refresh and location subscription stay as they are.
                if (enabled) {
                    setAutoRefresh(true)
                    startPolling()
                } else {
                    disposeLocationSubscription()
                }
            }
        }
    }

    fun updateMeterState(enabled: Boolean) {
        viewModelScope.launch {
            // Meter mode is on only for an app-meter ride, when enabled is false and no pickup is
            // set. Any other ride type, or a set pickup, turns it off.
            val isMeterMode = getCurrentRide()?.rideType == RideType.APP_METER_RIDE
                    && !enabled
                    && !getPickupFlow().value.hasPickup()
            getFareState(this@MapViewModel).update {
                it.copy(meterMode = isMeterMode)
            }
        }

        // This runs on the caller's thread and does not wait for the fare-state update launched
        // above.
        if (enabled) locationJob?.cancel()
    }

    fun getEvents(): SharedFlow<Any?> {
        return cardInfoState
    }

    fun applyCoupon() {
        viewModelScope.launch {
            getCurrentRide()?.couponCode?.let { couponCodes ->
                (getPaymentUseCase(this@MapViewModel).execute(
                    CouponParam(couponCode = couponCodes)
                ) as? Resource.Success<*>)?.let {
                    // The success data must be a CouponDetailModel; any other type throws here.
                    val discountInfo = it.data as CouponDetailModel
                    val discountText = discountInfo.discountType.getDiscountBadgeText(
                        discount = discountInfo.amount,
                        currency = getCurrentRide()?.currency?.code ?: Currency.KHR.code,
                        appliedLabel = getRideMapper(this@MapViewModel).getString(R.string.label_applied)
                    )
                    getFareState(this@MapViewModel).update { state -> state.copy(discountText = discountText) }
                }
            }
        }
    }

    fun getDiscount(): LiveData<Any?> {
        return bookingInfoLiveData
    }

    fun updateDistance() {
        // Without a current ride no coroutine is launched. The ride is read again inside because
        // it can change before the coroutine runs.
        if (getCurrentRide() == null) return
        viewModelScope.launch {
            getCurrentRide()?.let { ride ->
                getFareState(this@MapViewModel).update {
                    val distance = ride.mapMatchedDistanceKm
                    // US symbols keep the comma grouping and dot decimal in every locale, so
                    // 1234.5 gives "1,234.50" and 0 gives "0.00".
                    val decimalFormat = DecimalFormat(
                        "###,##0.00",
                        DecimalFormatSymbols.getInstance(Locale.US)
                    )
                    it.copy(distanceText = "${decimalFormat.format(distance)}")
                }
            }
        }
    }

    fun sendDriverSms(
        rideId: String,
        driverPhone: String
    ) {
        // The call runs on the io scheduler and its result arrives on the main thread. Success
        // does nothing and errors are only logged. The subscription is added to disposables, so
        // clearing them stops it.
        rideRepository.sendRideCall(rideId, PhoneNumberParam(driverPhone))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { }
            ) {
                it.logException()
            }.addTo(disposables)
    }

    fun getPrice(): LiveData<Any?> {
        return arrivalLiveData
    }

    fun updatePrice() {
        viewModelScope.launch {
            getCurrentRide()?.let { ride ->
                getFareState(this@MapViewModel).update {
                    val symbol = ride.currency.symbol
                    // The price is rounded half up, so 12.5 gives "13" and 12.4 gives "12". A null
                    // estimate gives the text "null".
                    val price = ride.estimatedNetPrice?.roundToInt().toString()
                    it.copy(currency = symbol, futurePrice = price)
                }
            }
        }
    }

    fun getSelectedProductValue(): ProductModel? {
        return selectedProduct
    }

    fun resetSearch() {
        // The Idle action is sent with reset = false, inside an Event.
        this.alertState.setValue(Event(MapAction.Idle(reset = false)))
    }


    fun loadRideDetails() {
        viewModelScope.launch {
            (getCurrentRideUseCase(this@MapViewModel).execute(Unit))
                .let {
                    if (it is Resource.Success<*>) {
                        // A failed load leaves the cancel flow's previous value in place.
                        getCancelFlow(this@MapViewModel).value = it.data as GetRideResponse
                    }
                }
        }
    }

    fun getBookingParamHolder(): xs.a_2<Any> {
        return bookingParamHolder
    }

    fun isSearching(): Boolean {
        return isFareLoading
    }

    fun loadSafetyInfo() {
        viewModelScope.launch {
            (getSafetyUseCase(this@MapViewModel).execute(
                SafetyInfoParam(
                    getCurrentRide(), "accident_and_safety"
                )
            ) as? Resource.Success<*>)?.let {
                // The success data must be a String. On failure the safety live data is not
                // touched.
                getSafetyLiveData(this@MapViewModel).value = Event(MapAction.Loaded(data = it.data as String))
            }
        }
    }

    fun cancelRide(cancelType: CancelType, currentRide: RideModel?) {
        viewModelScope.launch {
            (getCurrentRideUseCase(this@MapViewModel).execute(Unit))
                .let {
                    // On failure the cancel flow keeps its previous value and the cancellation is
                    // dropped.
                    if (it !is Resource.Success<*>) return@launch
                    val response = it.data as GetRideResponse
                    getCancelFlow(this@MapViewModel).value = response

                    // While a ride is still ongoing, nothing is recorded and updateRide is not
                    // called, so a later call can still handle the cancellation.
                    if (response.ongoing != null) return@launch
                }


            // Each ride's cancellation is handled only once
            val currentRideId = currentRide?.id to getPreference(this@MapViewModel).getSavedRideId()

            // A null saved id never matches, so the first cancellation with nothing saved always
            // goes on. When both ids are equal, this ride's cancellation was already handled and
            // nothing more happens.
            if (currentRideId.second?.equals(currentRideId.first) == true) return@launch

            // The id is saved before updateRide runs, so a repeated call for the same ride stops
            // at the check above even if updateRide fails. With no current ride, null is saved.
            getPreference(this@MapViewModel).saveRideId(currentRideId.first)

            updateRide(type = cancelType)
        }
    }

    fun getLoading(): LiveData<Any?> {
        return couponState2
    }

    fun isReserved(): Boolean {
        return isRouteDrawn
    }

    fun setAvailableConfig(config: AvailableConfigResponse?) {
        availableConfig = config
    }

}
