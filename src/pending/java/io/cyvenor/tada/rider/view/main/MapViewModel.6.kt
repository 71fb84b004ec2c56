package io.cyvenor.tada.rider.view.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.prisania.easiway.ewsharedlibrary.Models.LatestDriverLocationModel
import com.gojuno.koptional.toOptional
import com.google.android.gms.location.FusedLocationProviderClient
import com.useinsider.insider.Insider
import coupon.EventLogger
import coupon.GetCouponDetailUseCase
import destination.CancelChangeOfDestinationUseCase
import insider.InsiderIdRepository
import io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase
import io.cyvenor.tada.rider.model.CouponWrapper
import io.cyvenor.tada.rider.model.FireBaseRide
import io.cyvenor.tada.rider.model.RideStatus
import io.cyvenor.tada.rider.model.RideType
import io.cyvenor.tada.rider.model.response.GetRideResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import location.LocationObservingUseCase
import location.PayRepository
import locationstore.LocationRepository
import log.LogUtil
import marketing.UpdateInsiderIdUseCase
import preference.RidePreference
import repository.ResourceProvider
import repository.RideRepository
import resource.Resource
import app.error.BookingOutcome
import route.RideIdRequest
import usecase.LocationSearchRepository

class MapViewModel : BaseViewModel() {

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    private lateinit var locationRepository: LocationRepository
    private lateinit var resourceProvider: ResourceProvider
    private lateinit var addressResolver: RidePreference
    private lateinit var logger: EventLogger

    private lateinit var getCouponDetailUseCase: GetCouponDetailUseCase
    private lateinit var driverCardInfoUseCase: GetDriverCardInfoUseCase
    private lateinit var cancelChangeOfDestinationUseCase: CancelChangeOfDestinationUseCase

    private lateinit var couponRepository: LocationSearchRepository
    private lateinit var rideRepository: PayRepository
    private lateinit var mapSessionRepository: RideRepository
    private lateinit var insiderIdRepository: InsiderIdRepository

    private lateinit var mapStateFlow: MutableStateFlow<Any?>
    private lateinit var dropoffState: StateFlow<Any?>
    private lateinit var cancelEventsFlow: SharedFlow<Any?>
    private lateinit var mapStateFlowOut: MutableStateFlow<Any?>
    private lateinit var driverLocationFlow2: MutableSharedFlow<Any?>
    private lateinit var bookingState2: MutableStateFlow<Any?>
    private lateinit var bookingState: MutableStateFlow<CouponWrapper>
    private lateinit var couponWrapperFlow: StateFlow<Any?>
    private lateinit var cancelLiveData2: MutableLiveData<Any?>
    private lateinit var rideLiveData: MutableLiveData<Any?>
    private lateinit var cardInfoState: SharedFlow<Any?>
    private lateinit var connectivityFlow: MutableStateFlow<Any?>
    private lateinit var mapState: MutableStateFlow<MapLayer>
    private var currentMapMode: MapLayer? = null
    private lateinit var driverPositionValue: StateFlow<Any?>
    private lateinit var cancelState: StateFlow<Any?>
    private lateinit var locationUpdateJob: StateFlow<Any?>
    private lateinit var addressFlow: MutableSharedFlow<Any?>

    private lateinit var compositeDisposable: CompositeDisposable

    private var job: Job? = null
    private var isFareLoading: Boolean = false
    private var codConfirmed: Boolean = false
    private var couponUseLater: Boolean? = null

    fun startLocationTracking(fusedLocationProviderClient: FusedLocationProviderClient) {
        viewModelScope.launch {
            val response = startLocationObservingUseCase(
                LocationObservingUseCase.Request(fusedLocationProviderClient)
            )
            // Only a Success carrying a Found location emits an event. Errors and other results
            // end here without any output.
            when (response) {
                is Resource.Success -> {
                    when (response.data) {
                        is LocationObservingUseCase.Result.Found -> {
                            getPickupSearchFlow.emit(
                                MainEvent.LocationChanged(
                                    response.data.latLng
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun isMapReady(): Boolean {
        return mapSessionRepository.isMapReady()
    }

    fun setMapState(mapState: MapLayer) {
        this.mapState.value = mapState
    }

    fun setPendingFlag(isPending: Boolean) {
        codConfirmed = isPending
    }

    fun updateInsiderId() {
        viewModelScope.launch {
            val insiderId = Insider.Instance.insiderID
            val result = updateInsiderIdUseCase(UpdateInsiderIdUseCase.Params(insiderId))
            // The log reads insiderID again rather than reusing the value that was sent.
            if (result is BookingOutcome.BookingFailure) {
                LogUtil.logError("changeInsiderId error: " + Insider.Instance.insiderID)
            }
        }
    }

    fun getLatestDriverLocation(): LatestDriverLocationModel {
        return addressResolver.getLatestDriverLocation()
    }

    fun observeRideEvents() {
        // Clearing first means a repeated call drops every earlier subscription, including the
        // previous publish connection, so listeners are never stacked twice.
        compositeDisposable.clear()

        // Shared upstream: every subscription below reads from it, it is connected at the end.
        val isResultFlowableRide = mapSessionRepository.observeRideResponse()
            .filter { it is Resource.Success<*> }
            .map { (it as Resource.Success<*>).data as GetRideResponse }
            .publish()

        isResultFlowableRide.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response ->
                response?.let {
                    getCancelFlow.value = it
                    addressResolver.setHasFinishedRide(it.hasFinishedRide)
                }
            },
            { LogUtil.logException(it) }
        ).addTo(compositeDisposable)

        // RxJava 2 rejects null emissions, so a response without a ride is wrapped in an Optional
        // rather than mapped to null.
        val isResultFlowableLocation = isResultFlowableRide.map { it.ride.toOptional() }

        // With no ride this branch completes empty, so no driver-position listener is opened.
        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.let {
                mapSessionRepository.observeFirebaseRide(FireBaseRide.DriverPosition(rideId = it.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { driverLocation ->
                (driverLocation as? FireBaseRide.DriverPosition)?.position?.also {
                    // postValue hands the position to the LiveData asynchronously, so a reader on
                    // the main thread may briefly see the previous value.
                    driverPositionLiveData.postValue(it)
                } ?: onDriverPositionMissing()
            },
            {
                LogUtil.logException(it)
                // A stream error is handled like an emission without a position, so the
                // missing-position path runs in both cases.
                onDriverPositionMissing()
            }
        ).addTo(compositeDisposable)

        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.let { model ->
                mapSessionRepository.observeFirebaseRide(FireBaseRide.FirebaseRideStatus(rideId = model.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { firebaseRide ->
                if (firebaseRide is FireBaseRide.FirebaseRideStatus) {
                    // Only in-progress statuses keep the active ride id; any other status,
                    // including finished or cancelled, clears it to null.
                    mapSessionRepository.setActiveRideId(
                        when (firebaseRide.status) {
                            RideStatus.ASSIGNED,
                            RideStatus.PICKUP,
                            RideStatus.PICKUP_ARRIVED,
                            RideStatus.INUSE,
                            RideStatus.INUSE_WITH_CANCEL_PENDING -> {
                                firebaseRide.rideId
                            }
                            else -> {
                                null
                            }
                        }
                    )
                    // A reserved ride is recorded as picked up on the PICKUP status, not later at
                    // PICKUP_ARRIVED or INUSE.
                    val currentRideItem = getCurrentRide()
                    if (currentRideItem?.rideType == RideType.RESERVED_RIDE &&
                        firebaseRide.status == RideStatus.PICKUP
                    ) {
                        firebaseRide.rideId?.let {
                            addressResolver.setPickedUpReservedRideId(it)
                        }
                    }
                    // This is posted only after the active ride id and reserved-ride bookkeeping
                    // are updated, so observers of the status see that state already in place.
                    rideStatusLiveData.postValue(firebaseRide.status)
                }
            },
            { LogUtil.logException(it) }
        ).addTo(compositeDisposable)

        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.let { model ->
                mapSessionRepository.observeFirebaseRide(FireBaseRide.FirebaseOrderStatus(rideId = model.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { firebaseRide ->
                if (firebaseRide is FireBaseRide.FirebaseOrderStatus) {
                    orderStatusLiveData.postValue(firebaseRide.status)
                }
            },
            { LogUtil.logException(it) }
        ).addTo(compositeDisposable)

        // Rides with a null or empty target point list never open a waypoint listener.
        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.takeIf { !it.targetPointList.isNullOrEmpty() }?.let { model ->
                mapSessionRepository.observeFirebaseRide(FireBaseRide.WayPointCount(rideId = model.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { firebaseRide ->
                if (firebaseRide is FireBaseRide.WayPointCount) {
                    // The id is taken from getCurrentRide(), not from the Firebase event. Without
                    // a current ride, nothing is published.
                    getCurrentRide()?.id?.let { rideId ->
                        val showChangingRoad = firebaseRide.wayPointCount == 1 &&
                            (rideId != addressResolver.getLastChangedRouteRideId())
                        // The banner is shown only when exactly one waypoint is left and this ride
                        // is not the one stored as last route-changed. For example, count 1 with a
                        // different stored id gives true, and count 2 gives false.
                        val rideIdRequest = RideIdRequest(rideId)
                        viewModelScope.launch {
                            getPublishItemCoroutineUseCase(ShowChangingRoad(showChangingRoad, rideIdRequest))
                        }
                    }
                }
            },
            { LogUtil.logException(it) }
        ).addTo(compositeDisposable)

        // The COD status listener opens only for rides with codAvailable set.
        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.takeIf { it.codAvailable }?.let { model ->
                mapSessionRepository.observeFirebaseRide(FireBaseRide.FirebaseCodStatus(rideId = model.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { ride ->
                (ride as? FireBaseRide.FirebaseCodStatus)?.let { status ->
                    viewModelScope.launch {
                        getCodBottomSheetItemUseCase(CodUiModelWrapper(this@MapViewModel, status))
                    }
                }
            },
            { LogUtil.logException(it) }
        ).addTo(compositeDisposable)

        // The meter state listener opens only for APP_METER_RIDE rides.
        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.takeIf { it.rideType == RideType.APP_METER_RIDE }?.let { model ->
                mapSessionRepository.observeFirebaseRide(FireBaseRide.MeterRideState(rideId = model.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe { ride ->
                (ride as? FireBaseRide.MeterRideState)?.let { state ->
                    viewModelScope.launch {
                        getMeterRideItemUseCase(state)
                    }
                }
            }
            .addTo(compositeDisposable)

        // Connecting last lets every subscriber above see the first response. The connection is
        // added to the same composite so that clear() stops the shared upstream too.
        isResultFlowableRide.connect()
            .addTo(compositeDisposable)
    }

    fun updateCoupon(couponWrapper: CouponWrapper) {
        // UseLater stores false and Selected or Implicit reset the flag to null, while None leaves
        // the previous flag unchanged.
        when (couponWrapper) {
            CouponWrapper.UseLater -> { couponUseLater = false }
            is CouponWrapper.Selected, is CouponWrapper.Implicit -> { couponUseLater = null }
            CouponWrapper.None -> { }
        }
        // The wrapper is published in every case, including None.
        bookingState.value = couponWrapper
    }

}
