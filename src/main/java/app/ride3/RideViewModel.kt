package app.ride3

import action.FrontEventAction
import app.analytics.AnalyticsTracker as TadaEventLogger
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.TadaViewModel
import app.livedata.ActionEvent
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import io.cyvenor.tada.rider.data.legacy.app.NotificationType
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.value
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import io.cyvenor.tada.rider.data.legacy.easiway.utils.Optional
import io.cyvenor.tada.rider.model.region.Region
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.math.max
import logging.Logger
import app.pay.usecase.PaymentMethodNameUseCase
import app.data.RideRepositoryImpl2 as RideRepositoryImpl
import app.resource.ResourceHelper
import resource.Resource
import app.ride.CancelRideParameters as CancelRideParams
import app.ride.CancelRideUseCase
import app.ride.DispatchPhaseUseCase
import app.ride.GetRideUseCase
import app.ride.RideDispatchPhaseUseCase
import app.util.RideUtils
import app.payment.VehicleKind

/**
 * RideViewModel
 *
 * Manages **ride lifecycle state**, dispatch flow, and UI events
 * related to an ongoing ride.
 *
 * Responsibilities
 * ---------------
 *
 * • Track ride lifecycle through Firebase and remote notifications
 *   and emit user-facing events through [FrontEventAction]
 *
 * • Detect dispatch phase transitions and notify the UI
 *   of phase changes
 *
 * • Convert ride and payment status into UI events
 *
 * • Expose a UI-friendly flow (`fareTextFlow`)
 *   describing the current ride type
 *
 * • Cancel rides and expose the outcome through `rideResult`
 *
 * State Management
 * ---------------
 *
 * • `rideResult`
 *   LiveData holding the result of the last ride cancellation,
 *   or the refreshed ride when the cancellation failed.
 *
 * • `fareTextFlow`
 *   Hot SharedFlow emitting a formatted ride type description.
 *
 * • `eventState`
 *   LiveData driven by `ActionEvent<FrontEventAction>`
 *   and used as a fire-and-forget event channel for the UI.
 *
 * Design Notes
 * ------------
 *
 * • Ride state decisions are derived from multiple sources:
 *   - Firebase Realtime Database
 *   - Remote push notifications
 *
 * • Payment status observation:
 *   - Fetches the latest ride state through [GetRideUseCase]
 *   - Prevents duplicate event emission for the same ping
 */
class RideViewModel(
    private val rideRepository: RideRepositoryImpl,
    private val cancelRideUseCase: CancelRideUseCase,
    private val getRideUseCase: GetRideUseCase,
    private val getCurrentRideDbModelUseCase: DispatchPhaseUseCase,
    private val increaseRideDispatchPhaseChangeCount: RideDispatchPhaseUseCase,
    private val tadaEventLogger: TadaEventLogger,
    private val resourceProvider: ResourceHelper,
    private val getPaymentMethodUseCase: PaymentMethodNameUseCase
) : TadaViewModel() {

    // ---------------------------------------------------------------------
    // Internal state
    // ---------------------------------------------------------------------

    /** Carries one-shot UI events. */
    private val eventState = MutableLiveData<ActionEvent<FrontEventAction>>()

    /**
     * Holds the result of the last ride cancellation, or the refreshed
     * ride when the cancellation failed.
     */
    private val rideResult = MutableLiveData<Resource<*>>()

    /**
     * Shared flow exposing a formatted ride-type description.
     */
    private val fareTextFlow = MutableSharedFlow<String>()

    /**
     * invokeAndPostDelayed measures elapsed time from this value, which is set when the view model
     * is created.
     */
    private var lastUpdateTimeMillis = System.currentTimeMillis()

    /**
     * Channel receiving a ping whenever ride or payment status changes.
     *
     * Used to coordinate ride completion and payment-related UI flows.
     */
    private val rideStatusFlow = Channel<RidePingEvent>()

    /**
     * Tracks processed ride-status pings to prevent
     * duplicate event emission.
     */
    private val processedRides = mutableListOf<RidePingEvent>()

    /**
     * Model representing a ride status update coming from Firebase
     * or remote notifications.
     */
    class RidePingEvent(
        val rideStatus: RideStatus,
        val payStatus: PayStatus
    ) {
        // Value equality on the status pair lets processedRides.contains match a new ping carrying
        // the same rideStatus and payStatus.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RidePingEvent) return false

            if (rideStatus != other.rideStatus) return false
            return payStatus == other.payStatus
        }

        override fun hashCode(): Int {
            // Combines both fields so that pings that are equal also hash equally, keeping
            // hashCode consistent with equals.
            return rideStatus.hashCode() * 31 + payStatus.hashCode()
        }

        override fun toString(): String =
            "RidePingEvent(rideStatus=$rideStatus, payStatus=$payStatus)"
    }

    /**
     * Executes an action immediately and a second one after a computed delay.
     *
     * @param safeDelay
     *   Time (ms) since [savedTime] after which the delayed callback
     *   is considered safe to execute.
     *
     * @param delay
     *   Minimal delay (ms) before invoking [delayed],
     *   regardless of how quickly the ride update arrives.
     *
     * @param savedTime
     *   Timestamp used to calculate how long the current state
     *   has already been visible.
     *
     * @param whenNowIsSafe
     *   Callback executed immediately.
     *
     * @param delayed
     *   Callback executed after the computed delay.
     *
     * Behavior
     * --------
     * 1. Executes [whenNowIsSafe] immediately.
     * 2. Calculates remaining delay based on [safeDelay] and elapsed time.
     * 3. Ensures [delay] as a minimum waiting period.
     * 4. Executes [delayed] after the final computed delay.
     */
    private fun invokeAndPostDelayed(
        safeDelay: Long,
        delay: Long,
        savedTime: Long,
        whenNowIsSafe: () -> Unit,
        delayed: () -> Unit
    ) {
        // execute immediately
        whenNowIsSafe()

        // check elapsed time since savedTime
        val elapsed = System.currentTimeMillis() - savedTime
        // Example: with safeDelay 5000 and savedTime 1500 ms ago, remaining is 3500 and finalDelay
        // is max(2000, 3500) = 3500; after 10 s, remaining is -5000 and finalDelay falls back to
        // 2000.
        val remaining = safeDelay - elapsed

        // ensure at least `delay` ms before delayed execution
        val finalDelay = max(delay, remaining)

        // The callback is posted to the main looper, so sendAction inside it sets eventState on
        // the main thread, which LiveData's value setter requires.
        Handler(Looper.getMainLooper()).postDelayed({ delayed() }, finalDelay)
    }

    /**
     * Unlike invokeAndPostDelayed, this does not shorten or lengthen the delay by elapsed time.
     */
    private fun postCallbackDelayed(delay: Long, delayed: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ delayed() }, delay)
    }

    /** Returns the display name of a vehicle category. */
    private fun getVehicleCategoryName(category: VehicleKind): String {
        // This `when` is exhaustive over VehicleKind, so adding a category requires a new
        // branch here.
        return when (category) {
            VehicleKind.CAR -> resourceProvider.getStringById(2131821336)
            VehicleKind.BIKE -> resourceProvider.getStringById(2131820886)
            VehicleKind.TUKTUK -> resourceProvider.getStringById(2131820900)
        }
    }

    /**
     * Handles a ride-status ping.
     *
     * • Fetches the latest ride state through [GetRideUseCase]
     * • Ensures each ping is processed only once
     * • Emits payment- and ride-related UI events
     */
    private fun observePaymentStatus(ping: RidePingEvent, ride: RideModel) {
        viewModelScope.launch {
            // The ping is recorded before the fetch, so a given status pair is handled once per
            // view model, even when the fetch fails.
            if (processedRides.contains(ping)) return@launch
            processedRides.add(ping)

            val result = getRideUseCase.executeSafely(GetRideUseCase.GetRideParams(ride.id))
            val updatedRide = (result as? Resource.SuccessState)?.data

            // When the fetch fails or returns no status, the values carried by the ping are used
            // instead.
            val rideStatus = updatedRide?.rideStatus ?: ping.rideStatus
            val payStatus = updatedRide?.payStatus ?: ping.payStatus

            // ----------------------------------------------------------------
            // Special cancellation states
            // ----------------------------------------------------------------
            if (updatedRide?.cancelReasonType == CancelReasonType.AUTO_CANCEL_BY_INCORRECT_CVC) {
                // An incorrect-CVC auto cancel takes precedence over every ride and payment status
                // below.
                sendAction(FrontEventAction.ShowRecoveryPayDialog(updatedRide.cancelReasonType))
                return@launch
            }

            // ----------------------------------------------------------------
            // Ride status handling
            // ----------------------------------------------------------------
            when (rideStatus) {

                // EXPIRED and USER_CANCELED return here, so the payment-status block never runs
                // for them.
                RideStatus.EXPIRED -> {
                    if (payStatus == PayStatus.ERROR_PAYMENT) {
                        sendAction(FrontEventAction.ShowRecoveryPayDialog())
                    } else {
                        sendAction(FrontEventAction.ShowRideExpiredInfoDialog)
                    }
                    return@launch
                }

                // A user cancel shows nothing unless the payment failed.
                RideStatus.USER_CANCELED -> {
                    if (payStatus == PayStatus.ERROR_PAYMENT) {
                        sendAction(FrontEventAction.ShowRecoveryPayDialog())
                    }
                    return@launch
                }

                else -> if (rideStatus.isDriverCanceled()) {
                    // updatedRide is null when the fetch failed.
                    sendAction(FrontEventAction.ShowRideCancelledTimeOutInfoDialog(updatedRide))
                    return@launch
                }
            }

            // ----------------------------------------------------------------
            // Payment status handling
            // ----------------------------------------------------------------
            when {

                // The ordering of RideStatus values is compared here. WAITPAY only acts once the
                // ride is past PENDING.
                payStatus == PayStatus.WAITPAY &&
                        rideStatus.value > RideStatus.PENDING.value -> {
                    invokeAndPostDelayed(
                        safeDelay = 5_000L,
                        delay = 2_000L,
                        savedTime = lastUpdateTimeMillis,
                        whenNowIsSafe = {
                            sendAction(FrontEventAction.ShowProgressDialog)
                        },
                        delayed = {
                            sendAction(FrontEventAction.ShowRidePaymentStatusInfoDialog(payStatus))
                        }
                    )
                }

                // This must stay after the previous branch because `when` takes the first match.
                // WAITPAY at or before PENDING is ignored.
                payStatus == PayStatus.WAITPAY -> Unit

                payStatus == PayStatus.PAYING -> {
                    invokeAndPostDelayed(
                        safeDelay = 5_000L,
                        delay = 2_000L,
                        savedTime = lastUpdateTimeMillis,
                        whenNowIsSafe = {
                            sendAction(FrontEventAction.ShowProgressDialog)
                        },
                        delayed = {
                            sendAction(FrontEventAction.ShowRidePayingInfoDialog)
                        }
                    )
                }

                // Unlike PAYING, HOLDING shows the paying dialog at once instead of a progress
                // dialog.
                payStatus == PayStatus.HOLDING -> {
                    invokeAndPostDelayed(
                        safeDelay = 5_000L,
                        delay = 2_000L,
                        savedTime = lastUpdateTimeMillis,
                        whenNowIsSafe = {
                            sendAction(FrontEventAction.ShowRidePayingInfoDialog)
                        },
                        delayed = {
                            sendAction(FrontEventAction.ShowRidePaymentStatusInfoDialog(payStatus))
                        }
                    )
                }

                // This uses a fixed 2 s delay that ignores time already elapsed since
                // lastUpdateTimeMillis.
                payStatus == PayStatus.PAID -> {
                    postCallbackDelayed(delay = 2_000L) {
                        sendAction(FrontEventAction.ShowRidePaymentStatusInfoDialog(payStatus))
                    }
                }

                payStatus == PayStatus.FINISHED -> {
                    sendAction(FrontEventAction.CompleteRide)
                }

                // updatedRide may be null here when the fetch failed. Pay statuses not listed in
                // this block produce no event.
                payStatus == PayStatus.CANCELED -> {
                    sendAction(FrontEventAction.ShowRideCancelledTimeOutInfoDialog(updatedRide))
                }

                payStatus == PayStatus.ERROR_PAYMENT -> {
                    sendAction(FrontEventAction.ShowRecoveryPayDialog())
                }

                payStatus == PayStatus.ERROR -> {
                    sendAction(FrontEventAction.HandleGenericPaymentError)
                }
            }
        }
    }

    /**
     * Handles internal dispatch-phase transitions detected via Firebase.
     *
     * Invoked when Firebase reports dispatch phase 2
     * while RideStatus == PENDING.
     *
     * Persists the phase change and emits the matching UI event.
     */
    private fun dispatchPhaseChanged(ride: RideModel, phase: Int) {

        // Persisting runs asynchronously. The UI event below is sent without waiting for it.
        viewModelScope.launch {
            //  Persist or update dispatch phase in local state
            increaseRideDispatchPhaseChangeCount.executeSafely(
                RideDispatchPhaseUseCase.RideDispatchPhaseParameters(ride.id, phase)
            )
        }

        // Notify UI layer that dispatch phase has changed
        sendAction(FrontEventAction.DispatchPhaseChanged(ride))
    }

    /** Convenience alias for posting a [FrontEventAction]. */
    private fun sendAction(action: FrontEventAction) {
        // Callers reach this on the main thread: Rx updates are observed on the main thread,
        // viewModelScope uses the main dispatcher, and delayed callbacks use the main looper.
        eventState.value = ActionEvent(action)
    }

    private fun handleFirebaseRide(ride: RideModel, firebaseRide: FireBaseRide) {
        // Updates that are not FireBaseRide.Ride are ignored.
        if (firebaseRide !is FireBaseRide.Ride) return
        val rideModel = firebaseRide.value

        Logger.log("__ $rideModel")

        // Singapore rides skip this branch, so their phase-2 pending updates go through the ping
        // path.
        when {
            // Outside Singapore, dispatch phase 2 while pending is a phase change
            ride.region != Region.SINGAPORE &&
                    rideModel.rideStatus == RideStatus.PENDING &&
                    rideModel.dispatch_phase == 2 -> {
                // The branch condition guarantees dispatch_phase is 2 here.
                dispatchPhaseChanged(ride, rideModel.dispatch_phase ?: 0)
            }

            //  Otherwise handle generic ride updates
            else -> {
                // Any other update, including pending ones outside phase 2, becomes a ping handled
                // by observePaymentStatus.
                val ping = RidePingEvent(rideModel.rideStatus, rideModel.payStatus)
                viewModelScope.launch {
                    // A Channel created with no capacity is a rendezvous channel, so this send
                    // suspends until observeRideStatus's collector takes the ping.
                    rideStatusFlow.send(ping)
                }
            }
        }
    }

    /**
     * Checks if Optional contains MyRemoteMessage with non-null "type" data field.
     */
    private fun Optional<MyRemoteMessage>.hasNotificationType(): Boolean {
        val message = this.value
        // Messages without a "type" entry are filtered out before they reach
        // handleRemoteNotification.
        return message?.data?.get("type") != null
    }

    /**
     * Handles remote notification based on type.
     */
    private fun handleRemoteNotification(ride: RideModel, optional: Optional<MyRemoteMessage>) {
        val message = optional.value ?: return
        // Type strings that fromString cannot map are ignored.
        val notificationType = NotificationType.fromString(message.data["type"]) ?: return

        // On ride related actions
        when (notificationType) {

            // These notifications trigger a fresh fetch instead of reading status from the message
            // payload.
            NotificationType.HailingExpired,
            NotificationType.HailingDriverCancelled,
            NotificationType.HailingFinished,
            NotificationType.HailingDriverAssigned,
            NotificationType.HailingPickUpArrived,
            NotificationType.HailingStarted -> emitRideStatus(ride)

            // Handle DISPATCH_PHASE_EXPIRED notification
            NotificationType.DISPATCH_PHASE_EXPIRED -> {
                // emit suspends, so it needs a coroutine. fareTextFlow has no replay, so text
                // emitted while nothing collects is lost.
                viewModelScope.launch {
                    val phaseChanged = ride.let {
                        val productType = it.productType
                        val carType = it.carType
                        val options = it.options
                        val familyProductRide = it.familyProductRide == true
                        val wheelchairSpaceProductRide = it.wheelchairSpaceProductRide
                        val region = it.region?.code

                        // 1. Build standard ride type string (combination of car/productType/options)
                        val rideTypeName: String =
                            RideUtils.getRideTypeName(
                                resourceProvider,
                                productType,
                                carType,
                                options,
                                familyProductRide,
                                wheelchairSpaceProductRide,
                                region
                            )

                        // toCategory may yield null, in which case rideTypeName is shown in place
                        // of a category name.
                        val category = VehicleCategories.toCategory(it.carType)

                        // 2. Build formatted text for use in the ride card
                        val displayedText = category?.let {
                            // Here `it` refers to the category, not the ride.
                            getVehicleCategoryName(it)
                        } ?: rideTypeName
                        // With no category, both format arguments are the same rideTypeName.
                        resourceProvider.getFormattedString(
                            2131820714,
                            rideTypeName,
                            displayedText
                        )
                    }

                    // 3. Emit new fare text to user
                    fareTextFlow.emit(phaseChanged)
                }
            }

            else -> Unit
        }
    }

    /**
     * Cancels the ride and publishes the outcome through [rideResult].
     *
     * When the cancellation fails, the ride is fetched again and that
     * result is published instead.
     */
    fun cancelRide(ride: RideModel) {
        launchOnScope(viewModelScope) {
            // The dispatch phase is read before cancelling, so the check below sees the state from
            // before the cancel.
            val dispatchPhaseResult = getCurrentRideDbModelUseCase.executeSafely(Unit)
            var result: Resource<*> = cancelRideUseCase.executeSafely(
                CancelRideParams(rideId = ride.id, cancelParam = CancelRideParam(null, null))
            )
            if (result is Resource.SuccessState && dispatchPhaseResult is Resource.SuccessState) {
                // The event is logged only when the stored phase belongs to this ride and has
                // moved past phase 1.
                if (dispatchPhaseResult.data.rideId == ride.id &&
                    dispatchPhaseResult.data.dispatchPhase > 1
                ) {
                    tadaEventLogger.logDispatchPhaseVelveRel(ride.carType)
                }
            }
            // On a failed cancel, observers receive the refetched ride, or that fetch's error if
            // it also fails.
            if (result is Resource.ErrorState) {
                result = getRideUseCase.executeSafely(GetRideUseCase.GetRideParams(ride.id))
            }
            rideResult.value = result
        }
    }

    /**
     * Fetches the current ride and emits its status as a ping.
     */
    fun emitRideStatus(ride: RideModel) {
        viewModelScope.launch {
            val result = getRideUseCase.executeSafely(GetRideUseCase.GetRideParams(ride.id))
            val updatedRide = (result as? Resource.SuccessState)?.data
            // If the fetch fails, or either status is null, no ping is sent.
            updatedRide?.let {
                rideStatusFlow.send(
                    RidePingEvent(
                        it.rideStatus ?: return@launch,
                        it.payStatus ?: return@launch
                    )
                )
            }
        }
    }

    /**
     * Fetches a ride and reports the outcome through the given callbacks.
     */
    fun getRide(rideId: String, onSuccess: (RideModel?) -> Unit, onError: (() -> Unit)?) {
        viewModelScope.launch {
            // LoadingState invokes neither callback.
            when (val result = getRideUseCase.executeSafely(GetRideUseCase.GetRideParams(rideId))) {
                is Resource.SuccessState -> onSuccess(result.data)
                is Resource.ErrorState -> onError?.invoke()
                is Resource.LoadingState -> Unit
            }
        }
    }

    /**
     * Exposes the result of the last ride cancellation.
     */
    fun getRideResult(): LiveData<Resource<*>> = rideResult

    /**
     * Returns the shared fare text flow.
     */
    fun getFareTextFlowState(): SharedFlow<String> = fareTextFlow.asSharedFlow()

    /**
     * Returns the ETA in milliseconds stored in the repository.
     */
    fun getEtaMillis() = rideRepository.etaInMillis

    fun getCurrentRideId() = rideRepository.rideId

    /** The estimated toll fee text of the product booked, or null when it has none. */
    fun getCurrentTollFee(): String? = rideRepository.currentTollFee

    /** LiveData carrying one-shot UI events. */
    fun getEventState(): LiveData<ActionEvent<FrontEventAction>> = eventState

    /**
     * Processes every ride-status ping for the given ride.
     */
    fun observeRideStatus(ride: RideModel) {
        // receiveAsFlow hands each ping to only one collector, so calling this twice splits pings
        // between two collectors instead of duplicating them.
        rideStatusFlow.receiveAsFlow()
            .onEach { observePaymentStatus(it, ride) }
            .launchIn(viewModelScope)
    }

    /**
     * Observe ride statuses from Firebase (FireBaseModel updates).
     */
    fun observeRideStatuses(ride: RideModel) {

        // Work is subscribed on the io scheduler and observed on the main thread, so
        // handleFirebaseRide can set LiveData directly.
        val disposable = rideRepository.observeFirebaseRide(FireBaseRide.Ride(rideId = ride.id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleFirebaseRide(ride, it)
            }

        // The subscription is disposed together with the view model's composite disposable.
        disposable.addTo(getCompositeDisposable())
    }

    fun observeRemoteNotifications(ride: RideModel) {
        val disposable =
            rideRepository.messageSubject
                .filter { it.hasNotificationType() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleRemoteNotification(ride, it) }
        disposable.addTo(getCompositeDisposable())
    }

    /**
     * Stores the ride countdown timeout in the repository.
     */
    fun setRideTimeoutMillis(millis: Long?) {
        rideRepository.setRideCountdownTimeout(millis)
    }
}
