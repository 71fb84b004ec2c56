/*
 * Tracks a ride while the rider waits for a driver and turns ride and payment changes into
 * one-shot UI events. Status pairs come from three sources: Firebase ride snapshots, push messages
 * that trigger a refetch, and direct refreshes. All of them are sent into one channel, and the
 * single collector started by observePingEvents maps each new pair to a DriverWaitEvent on
 * eventsLiveData. Cancelling publishes its outcome on rideResultLiveData, and a
 * dispatch-phase-expired push emits a formatted message on signalsFlow. The channel is rendezvous,
 * so observePingEvents must already be collecting or senders stay suspended.
 */
package io.cyvenor.tada.rider.view.main.driverwait

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import di.BaseViewModel
import app.payment.VehicleKind
import app.ride3.VehicleCategories as CarTypes
import el.Region
import hm.ResourceProvider
import hm.StringUtils
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.app.NotificationType
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.model.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.value
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import iz.LogUtil
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import nm.Event
import resource.Resource
import app.analytics.AnalyticsTracker
import app.pay.usecase.PaymentMethodNameUseCase as GetPaymentMethodUseCase
import app.data.RideRepositoryImpl2 as RideRepository
import app.ride.CancelRideParameters as CancelRideRequest
import app.ride.CancelRideUseCase
import app.ride.DispatchPhaseUseCase as GetCurrentRideDbModelUseCase
import app.ride.GetRideUseCase
import app.ride.GetRideUseCase.Param as GetRideRequest
import app.ride.RideDispatchPhaseUseCase as IncreaseRideDispatchPhaseChangeCountUseCase
import app.ride.RideDispatchPhaseUseCase.Param as IncreaseRideDispatchPhaseChangeCountRequest
import zp.DriverWaitEvent
import app.ride3.getRemainingTime
import app.ride3.getRideLabel
import app.ride3.logDispatchCarType
import app.ride3.updateRideTimeout

/**
 * Has three outputs with different delivery rules: LiveData for events and the cancel result, and
 * a no-replay SharedFlow for alert text.
 */
class DriverWaitViewModel(
        private val rideRepository: RideRepository,
        private val cancelRideUseCase: CancelRideUseCase,
        private val getRideUseCase: GetRideUseCase,
        private val getCurrentRideDbModelUseCase: GetCurrentRideDbModelUseCase,
        private val increaseRideDispatchPhaseChangeCount: IncreaseRideDispatchPhaseChangeCountUseCase,
        private val tadaEventLogger: AnalyticsTracker,
        private val resourceProvider: ResourceProvider,
        private val getPaymentMethodUseCase: GetPaymentMethodUseCase
) : BaseViewModel() {

    /**
     * Written only from main-thread code, meaning viewModelScope coroutines and main-Looper
     * Handler callbacks, because setValue requires the main thread.
     */
    private val _events = MutableLiveData<Event<DriverWaitEvent>>()
    val eventsLiveData: LiveData<Event<DriverWaitEvent>>
        get() = _events

    /**
     * Written only by cancel. It holds either the cancel call's result or, if that failed, a fresh
     * fetch of the ride.
     */
    private val _rideResult = MutableLiveData<Resource<*>>()
    val rideResultLiveData: LiveData<Resource<*>>
        get() = _rideResult

    /**
     * Has no replay and no buffer, so a string emitted while nothing collects is dropped rather
     * than queued.
     */
    private val _signals = MutableSharedFlow<Any>()
    val signalsFlow: SharedFlow<Any>
        get() = _signals.asSharedFlow()

    /**
     * Taken when the ViewModel is built. The delayed payment events measure their minimum 5 s
     * display window from this point.
     */
    private var startTime: Long = System.currentTimeMillis()

    /**
     * Computed on each read through a repository extension; nothing is cached here.
     */
    val rideLabel: String?
        get() = rideRepository.getRideLabel()

    val remainingTime: Long?
        get() = rideRepository.getRemainingTime()

    /**
     * Exhaustive over the three vehicle kinds, so adding a kind makes this fail to compile until a
     * label is chosen.
     */
    private fun carTypeLabel(carType: VehicleKind): String = when (carType) {
        VehicleKind.CAR -> {
            resourceProvider.getString(R.string.economy_cm)
        }
        VehicleKind.BIKE -> {
            resourceProvider.getString(R.string.car_type_bike)
        }
        VehicleKind.TUKTUK -> {
            resourceProvider.getString(R.string.car_type_tuktuk)
        }
    }


    /**
     * Rendezvous channel: each send suspends until the observePingEvents collector takes the
     * element.
     */
    private val pingEvents = Channel<RidePingEvent>()
    /**
     * Grows for the ViewModel's lifetime. Entries compare by data-class equality, so a pair that
     * returns later is still ignored.
     */
    private val submitted = mutableListOf<RidePingEvent>()
    /**
     * Fetches the ride and forwards its status pair only on success with both statuses non-null.
     * Errors and missing fields are dropped without any event.
     */
    fun refreshRideStatus(ride: RideModel) {
            viewModelScope.launch {
            val result = getRideUseCase.executeSafely(GetRideRequest(ride.id))
            if (result is Resource.Success) {
                val currentRide = result.data
                val rideStatus = currentRide?.rideStatus
                val payStatus = currentRide?.payStatus
                if (rideStatus != null && payStatus != null) {
                    pingEvents.send(RidePingEvent(rideStatus, payStatus))
                }
            }
        }
    }

    /**
     * Reads the stored current-ride record before cancelling, so the dispatch phase seen is the
     * one from before the cancel.
     */
    fun cancel(ride: RideModel) {
        safeLaunch(viewModelScope) {
            val currentRide = getCurrentRideDbModelUseCase.executeSafely(Unit)
            var result: Resource<*> = cancelRideUseCase.executeSafely(CancelRideRequest(rideId = ride.id, cancelParam = CancelRideParam(null, null)))
            // The car type is logged only when the cancel succeeded, the stored record belongs to
            // this ride, and the ride had passed dispatch phase 1.
            if (result is Resource.Success && currentRide is Resource.Success) {
                currentRide.data.let {
                    if (it.rideId == ride.id && it.dispatchPhase > 1) {
                        tadaEventLogger.logDispatchCarType(ride.carType)
                    }
                }
            }

            // On failure the UI gets the ride's current state instead of the error, e.g. if the
            // ride was already assigned. Non-error results pass through unchanged.
            if (result is Resource.Error) {
                result = getRideUseCase.executeSafely(GetRideRequest(ride.id))
            }
            _rideResult.value = result
        }
    }

    /**
     * Call once per ride. receiveAsFlow hands each element to only one collector, so a second call
     * would split pairs between the two collectors.
     */
    fun observePingEvents(ride: RideModel) {
        pingEvents
                .receiveAsFlow()
                .onEach {
                    // Each pair gets its own coroutine, so refetches run concurrently and events
                    // can come out in a different order than the pairs arrived.
                    viewModelScope.launch {
                        // Each ride/pay status pair is handled only once
                        if (submitted.any { childEvent -> childEvent == it }) return@launch
                        // No suspension between the check above and this add, and both run on the
                        // main dispatcher, so two coroutines cannot both accept the same pair.
                        submitted.add(it)

                        // Refetches so the decision uses the latest server state. If the fetch
                        // fails, the pinged statuses are used instead.
                        val result = getRideUseCase.executeSafely(GetRideRequest(ride.id))
                        val latestRide = if (result is Resource.Success) {
                            result.data
                        } else null

                        val rideStatus = latestRide?.rideStatus ?: it.rideStatus
                        val payStatus = latestRide?.payStatus ?: it.payStatus
                        // The first matching branch wins, so order matters. For example, EXPIRED
                        // with ERROR_PAYMENT must come before plain EXPIRED, and USER_CANCELED
                        // without a payment error deliberately yields no event.
                        when {
                            // Checked before any status. When latestRide is null, the comparison
                            // is false and the status branches decide.
                            latestRide?.cancelReasonType == CancelReasonType.AUTO_CANCEL_BY_INCORRECT_CVC -> {
                                _events.value = Event(DriverWaitEvent.Cancelled(latestRide?.cancelReasonType))
                            }
                            rideStatus == RideStatus.EXPIRED && payStatus == PayStatus.ERROR_PAYMENT -> {
                                _events.value = Event(DriverWaitEvent.Cancelled())
                            }
                            rideStatus == RideStatus.EXPIRED -> {
                                _events.value = Event(DriverWaitEvent.Expired)
                            }
                            rideStatus == RideStatus.USER_CANCELED && payStatus == PayStatus.ERROR_PAYMENT -> {
                                _events.value = Event(DriverWaitEvent.Cancelled())
                            }
                            rideStatus == RideStatus.USER_CANCELED -> {
                            }

                            rideStatus == RideStatus.DRIVER_CANCELED -> {
                                _events.value = Event(DriverWaitEvent.RideCancelled(latestRide))
                            }
                            // Relies on RideStatus values being numerically ordered: only rides
                            // past PENDING take this path, and other WAITPAY pairs fall to the
                            // empty branch below.
                            payStatus == PayStatus.WAITPAY &&
                                    rideStatus.value > RideStatus.PENDING.value -> {
                                // Interim event now, final one no sooner than 5s after start and at least 2s from now
                                _events.value = Event(DriverWaitEvent.Pending)
                                // Delay example: 1200 ms after start gives maxOf(2000, 3800) =
                                // 3800 ms. At 4000 ms it gives maxOf(2000, 1000) = 2000 ms.
                                Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            _events.value = Event(DriverWaitEvent.PayStatusChanged(payStatus))
                                        },
                                        maxOf(2000L, 5000L - (System.currentTimeMillis() - startTime))
                                )
                            }
                            payStatus == PayStatus.WAITPAY -> {
                            }
                            // Same two-step timing as WAITPAY, but the delayed event is Paying
                            // rather than a status change.
                            payStatus == PayStatus.PAYING -> {
                                _events.value = Event(DriverWaitEvent.Pending)
                                Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            _events.value = Event(DriverWaitEvent.Paying)
                                        },
                                        maxOf(2000L, 5000L - (System.currentTimeMillis() - startTime))
                                )
                            }
                            // Here the interim event is Paying, and the delayed one carries
                            // HOLDING.
                            payStatus == PayStatus.HOLDING -> {
                                _events.value = Event(DriverWaitEvent.Paying)
                                Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            _events.value = Event(DriverWaitEvent.PayStatusChanged(payStatus))
                                        },
                                        maxOf(2000L, 5000L - (System.currentTimeMillis() - startTime))
                                )
                            }
                            // No interim event and a fixed 2 s delay, whatever the elapsed time.
                            payStatus == PayStatus.PAID -> {
                                Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            _events.value = Event(DriverWaitEvent.PayStatusChanged(payStatus))
                                        },
                                        2000L
                                )
                            }
                            payStatus == PayStatus.FINISHED -> {
                                _events.value = Event(DriverWaitEvent.Finished)
                            }
                            // Pay cancellation reuses the driver-cancel event, passing latestRide,
                            // which is null when the refetch failed.
                            payStatus == PayStatus.CANCELED -> {
                                _events.value = Event(DriverWaitEvent.RideCancelled(latestRide))
                            }
                            payStatus == PayStatus.ERROR_PAYMENT -> {
                                _events.value = Event(DriverWaitEvent.Cancelled())
                            }
                            payStatus == PayStatus.ERROR -> {
                                _events.value = Event(DriverWaitEvent.Error)
                            }
                        }
                    }
                }
                .launchIn(viewModelScope)

    }

    /**
     * Subscribes on io and delivers on the main thread. The disposable joins compositeDisposable,
     * so clearing it stops the updates.
     */
    fun observeFirebaseRide2(ride: RideModel) {
        compositeDisposable.add(
                rideRepository.observeFirebaseRide(FireBaseRide.Ride(uuid = ride.id))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            when (it) {
                                is FireBaseRide.Ride -> {
                                    val lastRideModel = it.value
                                    LogUtil.log("__ $lastRideModel")
                                    // Uses the region of the ride passed in, not the snapshot's.
                                    // Singapore rides never take the dispatch-phase path.
                                    if (ride.region != Region.SINGAPORE && lastRideModel.rideStatus == RideStatus.PENDING) {
                                        lastRideModel.dispatch_phase?.let { dispatchPhase ->
                                            if (dispatchPhase == 2) {
                                                // Phase 2 on a pending ride is handled as a dispatch
                                                // change, and the return skips the ping for this
                                                // snapshot.
                                                handleDispatchPhase(ride, dispatchPhase)
                                                return@subscribe
                                            }
                                        }
                                    }
                                    // Wrapped in a coroutine because send suspends and the Rx
                                    // callback is not a coroutine.
                                    viewModelScope.launch {
                                        pingEvents.send(RidePingEvent(lastRideModel.rideStatus, lastRideModel.payStatus))
                                    }
                                }
                                else -> {
                                }
                            }
                        }
        )
    }

    /**
     * Keeps only pushes whose data has a type key. Types that NotificationType.fromString cannot
     * map are dropped by the early return.
     */
    fun observePushMessage2(ride: RideModel) {
        compositeDisposable.add(
                rideRepository
                        .observePushMessages()
                        .filter {
                            it.value?.data?.get("type") != null
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val myRemoteMessage = it.value ?: return@subscribe
                            val type = NotificationType.fromString(myRemoteMessage.data["type"]) ?: return@subscribe

                            when (type) {
                                // Each hailing notification only triggers a refetch; the resulting
                                // pair then goes through the same dedup and mapping as the other
                                // sources.
                                NotificationType.HailingDriverCancelled -> {
                                    refreshRideStatus(ride)
                                }
                                NotificationType.HailingDriverAssigned -> {
                                    refreshRideStatus(ride)
                                }
                                NotificationType.HailingPickUpArrived -> {
                                    refreshRideStatus(ride)
                                }
                                NotificationType.HailingStarted -> {
                                    refreshRideStatus(ride)
                                }
                                NotificationType.HailingFinished -> {
                                    refreshRideStatus(ride)
                                }
                                NotificationType.HailingExpired -> {
                                    refreshRideStatus(ride)
                                }
                                NotificationType.DISPATCH_PHASE_EXPIRED -> {
                                    // Launched because emitting into the SharedFlow is a
                                    // suspending call.
                                    viewModelScope.launch {
                                        // Built from the ride passed to this method, so it
                                        // describes the ride as first requested, not a refetched
                                        // copy.
                                        val dispatchPhasePrevious = StringUtils.getRideLabel(
                                                resourceProvider = resourceProvider,
                                                productType = ride.productType,
                                                carType = ride.carType,
                                                options = ride.options,
                                                familyProductRide = ride.familyProductRide == true,
                                                region = ride.region?.code
                                        )
                                        // Use the car type label when the ride's car type maps to
                                        // a VehicleKind. Otherwise use the full ride label.
                                        val previousBtn = CarTypes.toCarType(ride.carType)?.let { carType ->
                                            carTypeLabel(carType)
                                        } ?: dispatchPhasePrevious
                                        // Formatted with the full ride label and the button label.
                                        // When the car type does not map to a VehicleKind, both
                                        // arguments are the same string.
                                        val arrangedNext = resourceProvider.getString(R.string.alert_dispatch_phase_arranged, dispatchPhasePrevious, previousBtn)
                                        _signals.emit(arrangedNext)
                                    }
                                }
                                else -> {
                                }
                            }
                        }
        )
    }

    /**
     * Passes the timeout straight to the repository extension; null is forwarded as is.
     */
    fun updateRideTimeout(timeoutMill: Long?) {
        rideRepository.updateRideTimeout(timeoutMill)
    }

    /**
     * The count update runs in its own coroutine and is not awaited. The event is set immediately,
     * whatever that update's outcome.
     */
    private fun handleDispatchPhase(ride: RideModel, dispatchPhase: Int) {
        viewModelScope.launch {
            increaseRideDispatchPhaseChangeCount.executeSafely(IncreaseRideDispatchPhaseChangeCountRequest(ride.id, dispatchPhase))
        }
        _events.value = Event(DriverWaitEvent.DispatchPhaseChanged(ride))
    }

    /**
     * Callbacks run on the main dispatcher. Results that are neither Success nor Error invoke
     * neither callback.
     */
    fun loadRide(rideId: String, onSuccess: (RideModel) -> Unit, onLoadRideFailure: (() -> Unit)? = null) {
        viewModelScope.launch {
            val result = getRideUseCase.executeSafely(GetRideRequest(rideId))
            if (result is Resource.Success) {
                onSuccess(result.data)
            } else if (result is Resource.Error) {
                onLoadRideFailure?.invoke()
            }
        }
    }

    /**
     * Serves as the dedup key in submitted, so two pings count as duplicates only when both
     * statuses match.
     */
    data class RidePingEvent(
            val rideStatus: RideStatus,
            val payStatus: PayStatus
    )
}
