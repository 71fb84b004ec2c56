/*
 * The view model behind the trip detail screen: it keeps one ride as currentRide and turns it into
 * separate UI models for the status timeline, driver card, trip info, fare and bottom buttons,
 * each published through its own LiveData or StateFlow. loadRide, refreshRide, updateBrariVel and
 * requestChatRoom all pass a fetched ride through updateRide, which rebuilds those models and then
 * starts the issue-ticket lookup that decides the buttons. In init, the repository's update stream
 * for the current ride id is merged with refreshTrigger, which the Firebase listener feeds, so
 * either one reloads the ride. One-shot actions such as calling the driver, opening the help
 * center or the purpose screen, and showing fee info go out on SharedFlows. A block of aliases
 * near the end exposes the same state and actions under the names the activity calls, and
 * top-level private extensions adapt the legacy ride, status, region and payment types.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import app.analytics.AnalyticsTracker as TadaEventLogger
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.ride.CancelRideUseCase
import app.ride.CancelRideParameters as CancelRideUseCaseParam
import app.ride.GetRideUseCase
import app.ride.ReservationRideStatusPopupConfirmParameters as ReservationPopupConfirmParam
import app.ride.ReservationRideStatusPopupNeedHandleParameters as ReservationPopupNeedHandleParam
import app.ride.RebookParams as ReservationRebookParam
import app.ride.RebookReservationUseCase as ReservationRebookUseCase
import app.ride.SaveRideStatusUseCase as ReservationRideStatusPopupConfirmUseCase
import app.ride.ReservationRideStatusPopupUseCase as ReservationRideStatusPopupNeedHandleUseCase
import app.ride.UpdateRideUseCase
import app.ride.UpdateRideParameters as UpdateRideUseCaseParam
import ride.CheckFreeCancelCountUseCase
import app.chat.ChatManager
import app.chat.model.supportProxyCallRegion as isProxyCallEnabled
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateModel
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateReasonModel
import io.cyvenor.tada.rider.data.legacy.easiway.CorporateType
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel
import app.deeplink2.DeepLinkAction
import extensions.carTypeName
import extensions.isPoolRoutePending
import extensions.optionLabel
import io.cyvenor.tada.rider.data.payment.getMainText
import extensions.toCurrency
import extensions.tripDateText
import app.account2.BuildSupportUrlUseCase as GetHelpCenterUriUseCase
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.core.domain.issuereport.GetRideIssueTicketParameters
import io.cyvenor.tada.rider.core.domain.rate.GetLegitRateInfoUseCase
import io.cyvenor.tada.rider.deeplink.api.DeepLinkRideInfo
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.cyvenor.tada.rider.data.legacy.app.IssueTicket
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import payment3.PaymentMethod2
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideOptionType
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.app.TicketStatus
import io.cyvenor.tada.rider.data.legacy.app.getCarProfile
import io.cyvenor.tada.rider.model.isCorporate
import io.cyvenor.tada.rider.model.isNotCorporate
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam
import io.cyvenor.tada.rider.data.legacy.app.param.UpdateRideParam
import io.cyvenor.tada.rider.view.tripreason.BrariVelActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.customerservice.GetRideIssueTicketsUseCase as GetRideIssueTicketUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.asFlow
import com.sendbird.android.GroupChannel
import io.cyvenor.tada.rider.data.legacy.app.param.EmailParam
import currency.Currency
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.error.BookingOutcome
import app.pay.usecase.PaymentMethodNameUseCase as GetPaymentMethodUseCase
import app.resource.ResourceHelper
import app.user.UsersRepository
import app.locale.PaymentMethodTypeChecks
import app.preferences.PreferenceStorage as Preference
import app.pricing.PriceFormatter
import io.cyvenor.tada.rider.model.region.Region
import repository.RateRepository
import app.data.RideRepositoryImpl2 as RideRepository
import app.data.UserRepository
import app.picker.BookingFeeInfoModel
import util.ResourceProvider
import app.livedata.ActionEvent as Event
import resource.Resource
import extensions.hasText
import ui.model.TripMode as LocationType
import tripinfo.ReservationPopup
import ui.model.BottomButtonUiModel as TripButtonState
import tripinfo.TripDetailMode
import tripinfo.TripRoute
import tripinfo.isNormalAdvanced
import app.channel.GetProxyPhoneUseCase

/**
 * Coroutine work runs in viewModelScope and is cancelled with it. Rx subscriptions are added to
 * compositeDisposable, and the loaders that should show progress go through launchWithLoading.
 */
class TripDetailViewModel(
    private val tadaEventLogger: TadaEventLogger,
    private val chatManager: ChatManager,
    private val rateRepository: RateRepository,
    private val userRepository: UserRepository,
    private val rideRepository: RideRepository,
    private val preference: Preference,
    private val getRideUseCase: GetRideUseCase,
    private val cancelRideUseCase: CancelRideUseCase,
    private val resourceProvider: ResourceProvider,
    private val getProxyPhoneUseCase: GetProxyPhoneUseCase,
    private val updateRideUseCase: UpdateRideUseCase,
    private val getRideIssueTicketUseCase: GetRideIssueTicketUseCase,
    private val reservationRebookUseCase: ReservationRebookUseCase,
    private val reservationRideStatusPopupNeedHandleUseCase: ReservationRideStatusPopupNeedHandleUseCase,
    private val reservationRideStatusPopupConfirmUseCase: ReservationRideStatusPopupConfirmUseCase,
    private val getHelpCenterUriUseCase: GetHelpCenterUriUseCase,
    private val getLegitRateInfoUseCase: GetLegitRateInfoUseCase,
    private val priceFormatter: PriceFormatter,
    private val getPaymentMethodUseCase: GetPaymentMethodUseCase,
    private val checkFreeCancelCountUseCase: CheckFreeCancelCountUseCase,
    // The deep-link holder a ride requested again waits in, and the resources the
    // payment method's own name is read from
    private val usersRepository: UsersRepository,
    private val resourceHelper: ResourceHelper
) : BaseViewModel() {

    /**
     * This is the ride that every action reads, and it is null until a ride is set. It is written
     * by updateRide and cacheCurrent, and by refreshRide(ride, openBooking) only when it is still
     * null. Most public actions return early while it is null.
     */
    var currentRide: RideModel? = null
        private set
    /**
     * This holds the reservation countdown coroutine. While it is non-null, no second countdown
     * starts. The job stays here after its loop ends and is cleared only when the status leaves
     * rideStatuses or the view model is cleared.
     */
    private var refreshJob: Job? = null
    /**
     * This guards the single SendBird subscription. A new one is made only when none exists or the
     * old one is disposed.
     */
    private var sendBirdDisposable: Disposable? = null
    /**
     * For an advance booking, these three statuses choose the countdown, the estimated-fare title,
     * the booking-fee notice, the reservation time and the four-step timeline.
     */
    private val rideStatuses: Array<RideStatus> =
        arrayOf(RideStatus.NOT_MATCHED, RideStatus.MATCHED, RideStatus.CONFIRMED)
    /**
     * This is a Joda pattern: year/month/day followed by 24-hour hours and minutes.
     */
    private val dateTimePattern = "yyyy/MM/dd HH:mm"

    private val tripModeData = MutableLiveData<Event<TripDetailMode>>()
    private val paymentHoldEventData = MutableLiveData<Event<RideModel>>()
    private val reservationPopupData = MutableLiveData<Event<ReservationPopup>>()
    private val sendBirdDataValue = MutableLiveData<SendBirdDataModel>()
    private val chatUrlData = MutableLiveData<Event<String>>()
    private val loadedRideData = MutableLiveData<RideModel>()
    private val rideRefreshed = MutableLiveData<Any>()
    /**
     * An empty string means no countdown is shown. The same flow is also exposed as textFlow.
     */
    private var remainingTimeState = MutableStateFlow("")
    val remainingTime: StateFlow<String> = remainingTimeState
    private val statusInfoData = MutableLiveData<StatusAndTimeUiModel>()
    private val driverInfoData = MutableLiveData<DriverInfoUiModel>()
    private val legitRateData = MutableLiveData<Resource<*>>()
    private val fetchedRideData = MutableLiveData<RideModel>()
    /**
     * This carries either the proxy identifier or the driver's phone, which may be null. With no
     * replay, an event emitted while nothing collects is dropped, and the same holds for the other
     * SharedFlows here.
     */
    private val callDriverEventFlow = MutableSharedFlow<String?>()
    val callDriverEvent: SharedFlow<String?> = callDriverEventFlow.asSharedFlow()
    private val isCallLoadingState = MutableStateFlow(false)
    val isCallLoading: StateFlow<Boolean> = isCallLoadingState.asStateFlow()
    private val noDriverEventFlow = MutableSharedFlow<Unit>()
    val noDriverEvent: SharedFlow<Unit> = noDriverEventFlow.asSharedFlow()
    private val rideEventFlow = MutableSharedFlow<Unit>()
    val rideEvent: SharedFlow<Unit> = rideEventFlow.asSharedFlow()
    private val tripInfoData = MutableLiveData<TripInfoUiModel>()
    private val fareInfoData = MutableLiveData<RideFareInfoUiModel>()
    /**
     * This stays null until loadIssueTicket succeeds for an ended ride, and it is also null when
     * no ticket was filed.
     */
    private val issueTicketState = MutableStateFlow<IssueTicket?>(null)
    /**
     * It starts as the default TripButtonState until loadIssueTicket builds one from the ride.
     */
    private val buttonStateFlow = MutableStateFlow(TripButtonState())
    private val cancelResultData = MutableLiveData<Resource<*>>()
    private val rebookResultData = MutableLiveData<Resource<*>>()
    /**
     * The Firebase listener emits here, and init collects it next to the repository's update
     * stream.
     */
    private val refreshTrigger = MutableSharedFlow<Unit>()
    private val refreshEvents: SharedFlow<Unit> = refreshTrigger.asSharedFlow()
    private val helpCenterUriFlow = MutableSharedFlow<Uri>()
    val helpCenterUri: SharedFlow<Uri> = helpCenterUriFlow.asSharedFlow()
    private val brariVelEntryFlow = MutableSharedFlow<BrariVelActivity.EntryPoint>()
    val brariVelEntry: SharedFlow<BrariVelActivity.EntryPoint> = brariVelEntryFlow.asSharedFlow()
    private val cancelReservationInfoFlow = MutableSharedFlow<BookingFeeInfoModel>()
    val cancelReservationInfo: SharedFlow<BookingFeeInfoModel> = cancelReservationInfoFlow.asSharedFlow()

    /**
     * Each signal calls refreshRide. conflate lets a burst of signals collapse while the collector
     * is busy. The collector lives as long as viewModelScope.
     */
    init {
        viewModelScope.launch {
            merge(
                rideRepository.rideUpdateEvents
                    .filter { rideId -> rideId == currentRide?.id }
                    .map { },
                refreshEvents
            ).conflate().collect {
                refreshRide()
            }
        }
    }

    val fetchedRide: LiveData<RideModel>
        get() = fetchedRideData

    val legitRate: LiveData<Resource<*>>
        get() = legitRateData

    val issueTicket: StateFlow<IssueTicket?>
        get() = issueTicketState.asStateFlow()

    val tripMode: LiveData<Event<TripDetailMode>>
        get() = tripModeData

    val rebookResult: LiveData<Resource<*>>
        get() = rebookResultData

    val reservationPopup: LiveData<Event<ReservationPopup>>
        get() = reservationPopupData

    val fareInfo: LiveData<RideFareInfoUiModel>
        get() = fareInfoData

    val tripInfo: LiveData<TripInfoUiModel>
        get() = tripInfoData

    val sendBirdData: LiveData<SendBirdDataModel>
        get() = sendBirdDataValue

    val loadedRide: LiveData<RideModel>
        get() = loadedRideData

    val statusInfo: LiveData<StatusAndTimeUiModel>
        get() = statusInfoData

    val chatUrl: LiveData<Event<String>>
        get() = chatUrlData

    val paymentHoldEvent: LiveData<Event<RideModel>>
        get() = paymentHoldEventData

    val buttonState: StateFlow<TripButtonState>
        get() = buttonStateFlow.asStateFlow()

    val cancelResult: LiveData<Resource<*>>
        get() = cancelResultData

    val driverInfo: LiveData<DriverInfoUiModel>
        get() = driverInfoData

    /**
     * This reads currentRide rather than a passed model, so every builder below depends on
     * updateRide setting currentRide first. With no ride it reads as NOT_MATCHED.
     */
    private val rideStatus: RideStatus
        get() = currentRide?.rideStatus ?: RideStatus.NOT_MATCHED

    val corporateModel: CorporateModel?
        get() = userRepository.corporate

    /**
     * The region falls back in order: the ride's own region, then the stored country's region,
     * then SINGAPORE.
     */
    fun getRegion(): Region =
        currentRide?.region ?: Region.fromCountry(preference.regionModel?.country) ?: Region.SINGAPORE

    /**
     * Only the first matching branch applies. An advance booking before pickup gets the
     * booking-fee notice. Otherwise an unfinished advance booking with a cancellation fee gets a
     * charge notice. Then a user cancellation with a positive penalty gets a charge notice, and
     * then a positive reward gets a voucher notice. For example, an advance booking in
     * USER_CANCELED with a riderCancellationFee of 5.0 shows the booking-fee charge, and the
     * penalty check is never reached. Note that the first branch tests rideStatus from
     * currentRide, while the others test model.rideStatus.
     */
    private fun buildFareFee(model: RideModel): RideFareInfoUiModel.FareNoticeUiModel? {
        return if (model.isNormalAdvanced() && rideStatuses.contains(rideStatus)) {
            RideFareInfoUiModel.FareNoticeUiModel(
                resourceProvider.getString(
                    R.string.format_including_booking_fee,
                    priceFormatter.format(model.reservationFee, model.currency)
                ),
                RideFareInfoUiModel.FareNoticeUiModel.FareNoticeType.BOOKINGFEE
            )
        } else if (model.isNormalAdvanced() && model.rideStatus != RideStatus.FINISHED &&
            model.riderCancellationFee > 0.0
        ) {
            val cancellationFee = priceFormatter.format(model.riderCancellationFee, model.currency)
            RideFareInfoUiModel.FareNoticeUiModel(
                resourceProvider.getString(R.string.label_charged_booking_fee, cancellationFee),
                RideFareInfoUiModel.FareNoticeUiModel.FareNoticeType.CHARGE
            )
        } else {
            // A positive amount means penaltyFeeLog is present here. The "-" appears only when
            // getPenaltyFee yields null.
            if (model.rideStatus == RideStatus.USER_CANCELED && (model.penaltyFeeLog?.amount ?: 0.0) > 0.0) {
                val penaltyFee = model.penaltyFeeLog?.getPenaltyFee(priceFormatter) ?: "-"
                return RideFareInfoUiModel.FareNoticeUiModel(
                    resourceProvider.getString(R.string.label_charged_cancellation_fee, penaltyFee),
                    RideFareInfoUiModel.FareNoticeUiModel.FareNoticeType.CHARGE
                )
            }
            // The voucher notice is reached only when no fee notice applied. With no reward, the
            // fare shows no notice.
            if (model.riderCancellationReward > 0.0) {
                val reward = priceFormatter.format(model.riderCancellationReward, model.currency)
                RideFareInfoUiModel.FareNoticeUiModel(
                    resourceProvider.getString(R.string.label_auto_issued_voucher, reward),
                    RideFareInfoUiModel.FareNoticeUiModel.FareNoticeType.VOUCHER
                )
            } else {
                null
            }
        }
    }

    /**
     * This fires when the rider asks to contact a driver who is not shown yet; see
     * onDriverContactClicked.
     */
    private fun notifyDriverNotAssigned() {
        viewModelScope.launch {
            noDriverEventFlow.emit(Unit)
        }
    }

    /**
     * An unfinished ride shows only its drop-off time, or nothing. A finished ride needs both
     * times. For example, a start at 09:05 and a drop-off at 09:40 give the start's full date and
     * time followed by "-09:40". If either time is missing, the result is empty.
     */
    private fun getTripTimeRange(model: RideModel): String {
        if (model.rideStatus != RideStatus.FINISHED) {
            return model.dropOffTime?.toString(dateTimePattern) ?: ""
        }
        val startTime = model.startTime ?: return ""
        val dropOffTime = model.dropOffTime ?: return ""
        val (start, end) = startTime.toString(dateTimePattern) to dropOffTime.toString("HH:mm")
        return "$start-$end"
    }

    /**
     * Without a driver uuid nothing is requested. The use case's Resource is posted whether it
     * succeeded or not.
     */
    private fun getLegitRate() {
        val driverUuid = currentRide?.driverUuid ?: return
        viewModelScope.launch {
            legitRateData.value = getLegitRateInfoUseCase(GetLegitRateInfoUseCase.Param(driverUuid))
        }
    }

    /**
     * The report entry shows when an ended ride (finished or either cancellation) has no ticket
     * yet, or when its ticket is resolved. A finished ride with an open ticket gets false. A
     * resolved ticket gives true whatever the status.
     */
    private fun shouldShowIssueReport(ticket: IssueTicket?): Boolean {
        val visibleRideStatuses = arrayOf(
            RideStatus.FINISHED,
            RideStatus.USER_CANCELED,
            RideStatus.DRIVER_CANCELED
        )

        return (visibleRideStatuses.contains(rideStatus) && ticket == null) ||
            ticket?.status?.resolved == true
    }

    /**
     * This builds label/value rows for car type, payment method, an optional seat option and an
     * optional note. The payment name comes from the use case on success, and otherwise from the
     * method's own label.
     */
    private suspend fun buildPaymentInfo(model: RideModel): List<Pair<String, String>> {
        val paymentMethod = model.paymentMethod
        val result = getPaymentMethodUseCase(GetPaymentMethodUseCase.Param(model))
        val paymentMethodName = if (result is Resource.Success) {
            result.data.displayName
        } else {
            paymentMethod.paymentMethodLabel(resourceProvider)
        }
        val items = mutableListOf<Pair<String, String?>>()
        items.add(resourceProvider.getString(R.string.label_car_type) to model.carTypeName(resourceProvider))
        items.add(resourceProvider.getString(R.string.label_payment_method) to paymentMethodName)
        val options = model.options
        if (options != null) {
            // Only the first car seat or booster seat option is listed, even if the ride has both.
            val seatOption = options.firstOrNull { option ->
                arrayOf(RideOptionType.CAR_SEAT, RideOptionType.BOOSTER_SEAT).contains(option.type)
            }
            if (seatOption != null) {
                items.add(
                    resourceProvider.getString(R.string.label_option_family) to
                        seatOption.optionLabel(resourceProvider)
                )
            }
        }
        // A note without text adds no row.
        if (model.riderNote.hasText()) {
            items.add(resourceProvider.getString(R.string.header_note_to_driver) to model.riderNote)
        }
        // The null filter is what removes rows. The type filter only narrows the static type,
        // because generic arguments are erased at runtime.
        return items.toList()
            .filter { it.second != null }
            .filterIsInstance<Pair<String, String>>()
    }

    /**
     * The status is read before launching, so the popup matches the status at call time even if
     * currentRide changes meanwhile. A popup is offered only when the use case returns true, and
     * only for DRIVER_CANCELED or EXPIRED. Its action reports that status through
     * sendRideStatusUpdate.
     */
    private fun checkReservationPopup(ride: RideModel) {
        val status = rideStatus
        viewModelScope.launch {
            val result = reservationRideStatusPopupNeedHandleUseCase(
                ReservationPopupNeedHandleParam(ride.id, status)
            )
            if (result is Resource.Success && result.data) {
                val popup = when (status) {
                    RideStatus.DRIVER_CANCELED -> ReservationPopup(
                        resourceProvider.getString(R.string.title_adv_driver_canceled_booking),
                        resourceProvider.getString(R.string.desc_adv_driver_canceled_booking),
                        true
                    ) {
                        sendRideStatusUpdate(ride.id, RideStatus.DRIVER_CANCELED)
                    }
                    RideStatus.EXPIRED -> ReservationPopup(
                        resourceProvider.getString(R.string.title_adv_expired_booking),
                        resourceProvider.getString(R.string.desc_adv_expired_booking),
                        false
                    ) {
                        sendRideStatusUpdate(ride.id, RideStatus.EXPIRED)
                    }
                    else -> null
                }
                if (popup != null) {
                    reservationPopupData.value = Event(popup)
                }
            }
        }
    }

    private fun launchRideStatusLoad(ride: RideModel) {
        // Once the booking leaves the pre-pickup statuses, its countdown is stopped and the job
        // slot is freed.
        if (!rideStatuses.contains(rideStatus)) {
            refreshJob?.cancel()
            refreshJob = null
        } else {
            // A countdown is already running or has ended for this booking, so a repeated update
            // does not start another.
            if (refreshJob != null) {
                return
            }
            // The millisecond difference below does not depend on the zone.
            val startedAt = DateTime.now(DateTimeZone.getDefault())
            val dayMillis = 86400000L
            // Counts down to the reservation start once it is less than a day away.
            refreshJob = viewModelScope.launch {
                // The remaining time is computed once, then lowered by one second per tick rather
                // than read from the clock again. A start time already in the past skips the loop.
                var remainingMillis = ride.reservationRideStartTime.millis - startedAt.millis
                while (remainingMillis > 0) {
                    val totalSeconds = remainingMillis / 1000
                    // Text appears only inside the last day. For example, 3,723,000 ms left gives
                    // "01:02:03", and 25 hours left gives an empty string until the last day
                    // begins.
                    remainingTimeState.value = if (remainingMillis < dayMillis) {
                        String.format(
                            "%02d:%02d:%02d",
                            totalSeconds / 3600,
                            totalSeconds / 60 % 60,
                            totalSeconds % 60
                        )
                    } else {
                        ""
                    }
                    delay(1000L)
                    remainingMillis -= 1000L
                }
                // The countdown ends with no text shown.
                remainingTimeState.value = ""
            }
        }
    }

    /**
     * Because && binds tighter than ||, this means a matched or confirmed ride, or a finished ride
     * still within three days.
     */
    private fun isUpcoming(model: RideModel): Boolean {
        return listOf(RideStatus.CONFIRMED, RideStatus.MATCHED).contains(model.rideStatus) ||
            model.rideStatus == RideStatus.FINISHED && model.isIn3Days()
    }

    private fun isDriverOnTheWay(model: RideModel): Boolean {
        return listOf(RideStatus.CONFIRMED, RideStatus.MATCHED).contains(model.rideStatus)
    }

    /**
     * A cancelled advance booking whose start is more than 30 minutes away offers reserving again.
     * Any other cancelled ride offers creating a new ride, and non-cancelled rides offer neither.
     * For example, a cancelled booking starting in 45 minutes shows reserve, while one starting in
     * 20 minutes enables create ride. The arguments are passed by position: the pre-pickup advance
     * flag, the issue report, the finished flag, create ride and reserve.
     */
    private fun buildButtonState(model: RideModel, ticket: IssueTicket? = null): TripButtonState {
        val showVisibleReserve: Boolean
        val createRideEnabled: Boolean
        if (rideStatus.isCanceled()) {
            if (model.isNormalAdvanced() && model.reservationRideStartTime.minusMinutes(30).isAfterNow) {
                showVisibleReserve = true
                createRideEnabled = false
            } else {
                showVisibleReserve = false
                createRideEnabled = true
            }
        } else {
            showVisibleReserve = false
            createRideEnabled = false
        }

        return TripButtonState(
            model.isNormalAdvanced() && rideStatuses.contains(rideStatus),
            shouldShowIssueReport(ticket),
            rideStatus == RideStatus.FINISHED,
            createRideEnabled,
            showVisibleReserve
        )
    }

    /**
     * Only one live subscription is kept. After disposal, a later confirmed update subscribes
     * again.
     */
    private fun observeSendBirdData() {
        if (sendBirdDisposable?.isDisposed == false) {
            return
        }
        sendBirdDisposable = rideRepository.observeSendBirdData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data -> sendBirdDataValue.value = data }
            .addTo(compositeDisposable)
    }

    /**
     * This applies only to a credit card ride whose pay status is HOLDING. The first time, the
     * ride is recorded and the hold event fires. Later it fires again only while the stored hold
     * is not successful, and confirmFareChange marks it as successful. Any other payment state
     * drops the stored item. A ride with no pay status changes nothing.
     */
    private fun checkAuthorisationHold(model: RideModel) {
        val holdItems = preference.authorisationHoldItems
        val payStatus = model.payStatus ?: return
        if (payStatus.value == PayStatus.HOLDING.value && model.paymentMethod == PaymentMethod2.CREDITCARD) {
            val holdItem = holdItems.firstOrNull { it.rideId == model.id }
            if (holdItem == null) {
                preference.addAuthorisationHoldItem(model.id)
                paymentHoldEventData.value = Event(model)
            } else if (!holdItem.holdSuccessful) {
                paymentHoldEventData.value = Event(model)
            }
            return
        }
        preference.removeAuthorisationHoldItem(model.id)
    }

    /**
     * This runs fire-and-forget, and the use case's result is not checked.
     */
    private fun sendRideStatusUpdate(rideId: String, status: RideStatus) {
        viewModelScope.launch {
            reservationRideStatusPopupConfirmUseCase(ReservationPopupConfirmParam(rideId, status))
        }
    }

    /** The status update under the name the reservation popup's actions call. */
    internal fun updateRideStatus(rideId: String, status: RideStatus) = sendRideStatusUpdate(rideId, status)

    /** The countdown text under the name the reservation tick writes it by. */
    internal val textFlow: MutableStateFlow<String>
        get() = remainingTimeState

    /**
     * The order is pickup, then each target point, then the destination. A pending pool route puts
     * the DropOffStop placeholder in place of the destination. Missing names and addresses become
     * empty strings. For example, two target points give four items.
     */
    private fun buildLocationItems(model: RideModel): List<StopUiModel> {
        val items = mutableListOf<StopUiModel>()
        items.add(
            StopUiModel.Regular(
                LocationType.Pickup,
                model.pickUpPoint.name ?: "",
                model.pickUpPoint.address ?: ""
            )
        )
        items.addAll(
            model.targetPointList?.map { point ->
                StopUiModel.Regular(
                    LocationType.DropOff,
                    point?.name ?: "",
                    point?.address ?: ""
                )
            } ?: emptyList()
        )
        items.add(
            if (model.isPoolRoutePending) {
                StopUiModel.DropOffStop
            } else {
                StopUiModel.Regular(
                    LocationType.DropOff,
                    model.destinationPoint?.name ?: "",
                    model.destinationPoint?.address ?: ""
                )
            }
        )
        return items
    }

    private fun updateDriverInfo(model: RideModel) {
        // The driver counts as assigned only in these three statuses, and only then is the
        // driver's legit rate fetched.
        val isDriverAssigned = arrayOf(RideStatus.MATCHED, RideStatus.CONFIRMED, RideStatus.FINISHED)
            .contains(rideStatus)
        if (isDriverAssigned) {
            getLegitRate()
        }
        // A null riderRated counts as not reviewed, which shows the review label and enables the
        // button.
        val isReviewed = model.riderRated == true
        driverInfoData.value = DriverInfoUiModel(
            isDriverAssigned,
            model.driverInfo?.carPlate,
            model.driverInfo?.getCarProfile(resourceProvider),
            model.driverInfo?.profilePicture,
            model.driverInfo?.name,
            isUpcoming(model),
            model.isCallAvailable,
            isDriverOnTheWay(model),
            DriverInfoUiModel.ReviewItem(
                rideStatus == RideStatus.FINISHED && model.isIn3Days(),
                resourceProvider.getString(if (!isReviewed) R.string.btn_review else R.string.btn_reviewed),
                !isReviewed
            ),
            rideStatus == RideStatus.FINISHED && model.isIn3Days()
        )
    }

    /**
     * Advance bookings before pickup get the estimated title, and all other rides get the total.
     * The two flags are opposites that follow whether the status is cancelled.
     */
    private fun updateFare(model: RideModel) {
        val isEstimatedFare = model.isNormalAdvanced() && rideStatuses.contains(rideStatus)

        val estimatedTitleId = if (isEstimatedFare) {
            R.string.label_estimated_fare
        } else {
            R.string.label_total_fare
        }

        fareInfoData.value = RideFareInfoUiModel(
            resourceProvider.getString(estimatedTitleId),
            priceFormatter.format(model.netPrice, model.currency).toString(),
            rideStatus.isCanceled(),
            !rideStatus.isCanceled(),
            buildFareFee(model)
        )
    }

    private fun updateRideDetails(model: RideModel) {
        // This runs in a coroutine because buildPaymentInfo suspends. As a result, tripInfo may
        // arrive after the models that updateRide sets synchronously, and rideStatus and getRegion
        // are read from currentRide when the coroutine runs.
        viewModelScope.launch {
            val tripInfoTarget = tripInfoData
            val dateText = model.tripDateText()
            val route = TripRoute(buildLocationItems(model))
            val details = buildPaymentInfo(model)
            val purposeLabel = resourceProvider.getString(
                if (model.personalLabel) R.string.label_personal else R.string.label_business
            )
            // Editing the purpose needs a finished ride in an enabled region, a corporate profile
            // that does not forbid tagging, a non-corporate payment and a base ride. Everything
            // else is read-only.
            val isPurposeEditable = if (rideStatus == RideStatus.FINISHED && getRegion().isBrariVelEnabled) {
                corporateModel?.taggingImpossible != true &&
                    model.paymentMethod.isNotCorporate() &&
                    model.rideType == RideType.BASE_RIDE
            } else {
                false
            }
            val isBusiness = !model.personalLabel
            val tripReason = model.riderInfo?.corpTripReason ?: ""
            val tripTag = model.riderInfo?.corpTripTag ?: ""
            val purpose = TripInfoUiModel.Purpose(purposeLabel, isPurposeEditable, isBusiness, tripReason, tripTag)
            tripInfoTarget.value = TripInfoUiModel(dateText, route, details, purpose)
        }
    }

    private fun updateStatusList(model: RideModel) {
        // The countdown is managed for every advance booking. launchRideStatusLoad itself stops it
        // outside the pre-pickup statuses.
        if (model.isNormalAdvanced()) {
            launchRideStatusLoad(model)
        }

        val title = resourceProvider.getString(
            if (model.isNormalAdvanced()) R.string.label_adv_booking else R.string.label_on_demand
        )
        val reservationTime = if (model.isNormalAdvanced() && rideStatuses.contains(rideStatus)) {
            model.reservationRideStartTime.toString(dateTimePattern)
        } else {
            null
        }
        // The timeline compares status values, so a step counts as reached when the current value
        // is at least its own, and only the current step gets the completed colour. For example,
        // with MATCHED the first two steps show the ongoing icon, MATCHED is highlighted, and
        // CONFIRMED and PICKUP show the planned icon.
        val items = if (model.isNormalAdvanced() && rideStatuses.contains(rideStatus)) {
            listOf(RideStatus.NOT_MATCHED, RideStatus.MATCHED, RideStatus.CONFIRMED, RideStatus.PICKUP)
                .map { status ->
                    val iconRes = if (rideStatus.value >= status.value) {
                        R.drawable.ic_status_ongoing_rh
                    } else {
                        R.drawable.ic_status_plan_rh
                    }
                    val statusTitle = when (status) {
                        RideStatus.NOT_MATCHED -> resourceProvider.getString(R.string.label_status_waiting_driver)
                        RideStatus.MATCHED -> resourceProvider.getString(R.string.label_status_driver_matching)
                        RideStatus.CONFIRMED -> resourceProvider.getString(R.string.label_status_driver_confirm)
                        RideStatus.PICKUP -> resourceProvider.getString(R.string.label_status_start_pickup)
                        else -> ""
                    }
                    val colorRes = if (rideStatus.value == status.value) {
                        R.color.history_status_completed
                    } else {
                        R.color.gray900
                    }
                    val time = when (status) {
                        RideStatus.NOT_MATCHED -> model.createTime?.toString(dateTimePattern)
                        RideStatus.MATCHED -> model.assignTime?.toString(dateTimePattern)
                        RideStatus.CONFIRMED -> model.confirmTime?.toString(dateTimePattern)
                        RideStatus.PICKUP -> model.pickUpStartTime?.toString(dateTimePattern)
                        else -> ""
                    }
                    StatusAndTimeUiModel.StatusItem(iconRes, statusTitle, colorRes, time ?: "")
                }
        } else {
            // Rides that are not advance bookings before pickup get one row with the ended status,
            // the trip time range and the distance.
            val iconRes = if (rideStatus == RideStatus.FINISHED) {
                R.drawable.ic_status_ongoing_rh
            } else {
                R.drawable.ic_status_canceled_rh
            }
            // A status with no history info, meaning a ride still going, shows an empty title.
            val statusTitle = rideStatus.historyStatusIconInfo?.let { resourceProvider.getString(it.first) } ?: ""
            val colorRes = if (rideStatus == RideStatus.FINISHED) {
                R.color.history_status_completed
            } else {
                R.color.history_status_cancelled
            }
            listOf(
                StatusAndTimeUiModel.StatusItem(
                    iconRes,
                    statusTitle,
                    colorRes,
                    getTripTimeRange(model),
                    model.formatDistance()
                )
            )
        }
        statusInfoData.value = StatusAndTimeUiModel(title, reservationTime, items)
    }

    /**
     * Null purpose or reason fields are sent as nulls. On success the updated ride goes through
     * updateRide, and a failure changes nothing.
     */
    fun updateBrariVel(purposeType: PurposeType?, reason: CorporateReasonModel?) {
        val rideId = currentRide?.id ?: return
        viewModelScope.launchWithLoading {
            val result = updateRideUseCase(
                UpdateRideUseCaseParam(
                    rideId,
                    UpdateRideParam(purposeType?.purpose, reason?.tripReason, reason?.tripTag)
                )
            )
            if (result is Resource.Success) {
                updateRide(result.data)
            }
        }
    }

    /**
     * This is the same fetch as refreshRide, but it takes an explicit id and also publishes the
     * ride as loadedRide.
     */
    fun loadRide(rideId: String) {
        viewModelScope.launchWithLoading {
            val result = getRideUseCase(GetRideUseCase.Param(rideId))
            if (result is Resource.Success) {
                updateRide(result.data)
                loadedRideData.value = result.data
            }
        }
    }

    /**
     * This reloads the current ride's id, does nothing while no ride is set, and publishes only
     * through updateRide.
     */
    fun refreshRide() {
        val rideId = currentRide?.id ?: return
        viewModelScope.launchWithLoading {
            val result = getRideUseCase(GetRideUseCase.Param(rideId))
            if (result is Resource.Success) {
                updateRide(result.data)
            }
        }
    }

    fun RideModel.formatDistance(): String {
        // The distance is truncated, not rounded, to two decimals. For example, 3.456 gives
        // "3.45km", and 12.0 gives "12.0km", following Double's text form.
        val distanceKmTwoDigit = Math.floor(matchedOrRideDistanceKm * 100.0) / 100.0
        return "${distanceKmTwoDigit}km"
    }

    fun callDriver() {
        val ride = currentRide ?: return
        // The region decides whether the call goes through a proxy number or straight to the
        // driver's phone.
        val isProxyCallEnabled = ride.region?.isProxyCallEnabled == true
        viewModelScope.launch {
            if (isProxyCallEnabled) {
                // The loading flag brackets only the proxy lookup. A failed lookup emits nothing
                // and clears the flag.
                isCallLoadingState.value = true
                val result = getProxyPhoneUseCase(GetProxyPhoneUseCase.Param(ride))
                isCallLoadingState.value = false
                if (result is Resource.Success) {
                    callDriverEventFlow.emit(result.data.proxyIdentifier)
                }
            } else {
                // A driver without a phone emits null.
                callDriverEventFlow.emit(ride.driverInfo?.phone)
            }
        }
    }

    fun getBrariVelText(): String {
        val purpose = tripInfo.value?.purpose
        val tripReason = purpose?.tripReason
        val tripTag = purpose?.tripTag
        // This reads the purpose from the last published tripInfo. For example, tag "T" and reason
        // "R" give "T" and "R" on two lines. A blank tag with reason "R" gives "R". Both blank
        // give the not-specified label.
        return if (tripReason.isNullOrBlank() && tripTag.isNullOrBlank()) {
            resourceProvider.getString(R.string.label_not_specified)
        } else {
            (if (!tripTag.isNullOrBlank()) tripTag + "\n" else "") + tripReason
        }
    }

    fun updateRide(ride: RideModel) {
        // This is set first because every builder below reads rideStatus and getRegion from
        // currentRide.
        currentRide = ride
        updateStatusList(ride)
        updateDriverInfo(ride)
        updateRideDetails(ride)
        updateFare(ride)
        // Every advance booking is checked for a pending popup, while the payment hold check and
        // the SendBird subscription are only for a confirmed one.
        if (ride.isNormalAdvanced()) {
            checkReservationPopup(ride)
            if (rideStatus == RideStatus.CONFIRMED) {
                checkAuthorisationHold(ride)
                observeSendBirdData()
            }
        }
        // The buttons follow the ride and the issue ticket filed about it
        loadIssueTicket()
    }

    /**
     * Each call adds another subscription to compositeDisposable. Payloads that are not ride
     * statuses are ignored. A matching id goes through refreshTrigger, so the reload joins the
     * conflated stream in init.
     */
    fun listenFirebaseRideStatus(rideId: String) {
        rideRepository.observeFirebaseRide(FireBaseRide.FirebaseRideStatus(uuid = rideId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ride ->
                val status = ride as? FireBaseRide.FirebaseRideStatus ?: return@subscribe
                viewModelScope.launch {
                    if (status.rideId == currentRide?.id) {
                        refreshTrigger.emit(Unit)
                    }
                }
            }
            .addTo(compositeDisposable)
    }

    /**
     * This does nothing without a ride. The pickup and destination are handed over as deep-link
     * ride info with an empty Intent, and the booking screen reads them from usersRepository.
     */
    fun requestRideAgain() {
        val ride = currentRide ?: return
        val info = DeepLinkRideInfo(
            ride.pickUpName,
            ride.pickUpAddress,
            ride.pickUpPoint.latitude,
            ride.pickUpPoint.longitude,
            ride.destinationPoint?.name,
            ride.destinationPoint?.address,
            ride.destinationPoint?.latitude,
            ride.destinationPoint?.longitude
        )
        viewModelScope.launch { usersRepository.processIntent(DeepLinkAction.SearchProductAction(Intent(), info)) }
    }

    fun onDriverContactClicked() {
        // A driver card that is missing or hidden counts as no driver, and the rider is told so
        // instead of a call starting.
        if (driverInfo.value?.isDriverVisible == true) {
            callDriver()
        } else {
            notifyDriverNotAssigned()
        }
    }

    /**
     * The countdown job is cancelled and cleared explicitly, along with the rest of
     * viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        refreshJob?.cancel()
        refreshJob = null
    }

    fun loadIssueTicket() {
        val ride = currentRide ?: return
        // Only ended rides look up tickets, asking for every ticket status. A failed lookup leaves
        // both the ticket and the buttons as they were. Unfinished rides build their buttons at
        // once with no ticket.
        if (rideStatus.isEnded) {
            val parameters = GetRideIssueTicketParameters(TicketStatus.values().toList(), ride.id)
            viewModelScope.launchWithLoading {
                val result = getRideIssueTicketUseCase(parameters)
                if (result is Resource.Success) {
                    issueTicketState.value = result.data
                    buttonStateFlow.value = buildButtonState(ride, result.data)
                }
            }
        } else {
            buttonStateFlow.value = buildButtonState(ride)
        }
    }

    fun setPurpose(mode: TripDetailMode) {
        // The same mode is not sent again, even if its event was already consumed, because
        // peekContent reads it regardless.
        if (tripModeData.value?.peekContent() == mode) {
            return
        }
        tripModeData.value = Event(mode)
    }

    /**
     * The chat URL is published only after the chat server connects, and a ride with no chat URL
     * does nothing.
     */
    fun openChat() {
        val chatUrl = currentRide?.chatUrl ?: return
        chatManager.connect(onConnected = { chatUrlData.value = Event(chatUrl) })
    }

    /**
     * The use case's Resource is posted whether the rebook succeeded or failed.
     */
    fun rebookReservation(id: String) {
        viewModelScope.launchWithLoading {
            rebookResultData.value = reservationRebookUseCase(ReservationRebookParam(id))
        }
    }

    fun removeStoredRide(rideId: String) {
        preference.removeRide(rideId)
    }

    /**
     * The cancellation is sent with the ride's type and id and both reason fields null. The
     * result, whether success or failure, lands in cancelResult.
     */
    fun cancelReservation() {
        val ride = currentRide ?: return
        viewModelScope.launchWithLoading {
            cancelResultData.value = cancelRideUseCase(
                CancelRideUseCaseParam(ride.rideType, ride.id, CancelRideParam(null, null))
            )
        }
    }

    /**
     * This only publishes the fetched ride as fetchedRide. It leaves currentRide and the UI models
     * untouched.
     */
    fun fetchRide(rideId: String) {
        viewModelScope.launchWithLoading {
            val result = getRideUseCase(GetRideUseCase.Param(rideId))
            if (result is Resource.Success) {
                val ride: RideModel? = result.data
                if (ride != null) {
                    fetchedRideData.value = ride
                }
            }
        }
    }

    fun openHelpCenter() {
        viewModelScope.launch {
            // The current ride may be null here, and it is passed as it is.
            val result = getHelpCenterUriUseCase(GetHelpCenterUriUseCase.Param(currentRide))
            if (result is Resource.Success) {
                helpCenterUriFlow.emit(Uri.parse(result.data))
            }
        }
    }

    fun openBrariVel(canEdit: Boolean) {
        viewModelScope.launch {
            // A null or false personal label counts as business.
            val purposeType = if (currentRide?.personalLabel == true) {
                PurposeType.Personal
            } else {
                PurposeType.Business
            }
            val isCorporatePayment = corporateModel?.corpType == CorporateType.CORPORATE &&
                currentRide?.paymentMethod?.isCorporate() == true
            // A personal purpose carries no reason. A business purpose takes its reason and tag
            // from the last published tripInfo.
            val reason = when (purposeType) {
                PurposeType.Personal -> null
                PurposeType.Business -> CorporateReasonModel(
                    tripReason = tripInfo.value?.purpose?.tripReason,
                    tripTag = tripInfo.value?.purpose?.tripTag
                )
            }
            brariVelEntryFlow.emit(
                BrariVelActivity.EntryPoint.History(isCorporatePayment, canEdit, reason, purposeType)
            )
        }
    }

    /**
     * The fee info is emitted only on a successful result. An unknown currency code falls back to
     * SGD, and no ride gives a reservation fee of 0.0. All three amounts are formatted in that
     * currency.
     */
    fun checkFreeCancelCount() {
        viewModelScope.launch {
            val result = checkFreeCancelCountUseCase(Unit)
            if (result !is BookingOutcome.Success) {
                return@launch
            }
            val currency = result.data.currency.toCurrency() ?: Currency.SGD
            cancelReservationInfoFlow.emit(
                BookingFeeInfoModel(
                    priceFormatter.format(currentRide?.reservationFee ?: 0.0, currency).toString(),
                    result.data.freeCancelCount,
                    priceFormatter.format(result.data.cancelFee, currency).toString()
                )
            )
        }
    }

    // The names TripDetailActivity reads this view model's state and actions under.
    fun getModeState(): LiveData<Event<TripDetailMode>> = tripMode

    fun setModeState(mode: TripDetailMode) = setPurpose(mode)

    /**
     * This returns the payment hold events, not ride details.
     */
    fun getDetailLiveData(): LiveData<Event<RideModel>> = paymentHoldEvent

    fun sendBirdLiveData(): LiveData<SendBirdDataModel> = sendBirdData

    fun getHeaderLiveDataOf(): LiveData<StatusAndTimeUiModel> = statusInfo

    /**
     * This returns the driver's legit rate result.
     */
    fun getFareDetailLiveData(): LiveData<Resource<*>> = legitRate

    fun getPurposeLiveData(): LiveData<TripInfoUiModel> = tripInfo

    fun getFareLiveData(): LiveData<RideFareInfoUiModel> = fareInfo

    fun getCancelLiveData(): LiveData<Resource<*>> = cancelResult

    /**
     * This returns the rebook result.
     */
    fun getRideStatusLiveData(): LiveData<Resource<*>> = rebookResult

    /**
     * This returns the reservation popups.
     */
    fun getActionFlow(): LiveData<Event<ReservationPopup>> = reservationPopup

    /**
     * This returns the ride published by fetchRide.
     */
    fun reminderFlow(): LiveData<RideModel> = fetchedRide

    /**
     * This returns the ride published by loadRide and requestChatRoom.
     */
    fun getRideNoteLiveData(): LiveData<RideModel> = loadedRide

    fun requestRide() = requestRideAgain()

    fun requestReservationRebook(id: String) = rebookReservation(id)

    fun cancelCurrentRide() = cancelReservation()

    fun openProxyCall() = callDriver()

    fun openReport() = openHelpCenter()

    /**
     * This opens the purpose screen with the given edit flag.
     */
    fun setRideMatchedFlag(canEdit: Boolean) = openBrariVel(canEdit)

    fun getTripReason(): String = getBrariVelText()

    fun updatePurpose(purposeType: PurposeType?, reason: CorporateReasonModel?) = updateBrariVel(purposeType, reason)

    fun reloadTripDetail() = refreshRide()

    // The activity reloads the ride on every resume
    fun refreshOnResume() = refreshRide()

    /**
     * This emits the booking fee info on summaryFlow when the lookup succeeds.
     */
    fun showBookingFee() = checkFreeCancelCount()

    fun summaryFlow(): SharedFlow<BookingFeeInfoModel> = cancelReservationInfo

    // The trip detail only opens the purpose screen from history.
    fun ticketFlow(): kotlinx.coroutines.flow.Flow<BrariVelActivity.EntryPoint.History> =
        brariVelEntry.filterIsInstance()

    // What TripDetailActivity asks of this view model beyond the above

    private val unreadCountData = MutableLiveData<Int>()
    /**
     * The receipt result uses a Resource type that is separate from the one used elsewhere in this
     * class.
     */
    private val receiptResultData = MutableLiveData<app.resource2.Resource<io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse>>()

    /** The unread messages of the ride's chat channel, which the new-message icon shows. */
    fun unreadCountLiveData(): LiveData<Int> = unreadCountData

    /** The messages still waiting for the rider: the unread ones. */
    fun pendingActionLiveData(): LiveData<Int> = unreadCountData

    /** Reads the unread count of the ride's chat channel once the chat server is connected. */
    fun checkOnlineState() {
        // Without a chat URL nothing is read. A failed channel lookup or refresh leaves the count
        // unchanged.
        val chatUrl = currentRide?.chatUrl ?: return
        chatManager.connect(onConnected = {
            GroupChannel.getChannel(chatUrl) { channel, error ->
                if (error != null || channel == null) {
                    return@getChannel
                }
                channel.refresh { e ->
                    if (e == null) {
                        // postValue is used because it may be called off the main thread.
                        unreadCountData.postValue(channel.unreadMessageCount)
                    }
                }
            }
        })
    }

    /** The ride as the screen last loaded it; null until one is. */
    val rideFlow: Flow<RideModel?>
        get() = loadedRideData.asFlow()

    /** The help center addresses to open, as text. */
    fun rideFlow(): Flow<String> = helpCenterUri.map { it.toString() }

    /** Keeps the ride the screen shows as the current one. */
    fun cacheCurrent(ride: RideModel) {
        // This sets only the ride. No UI model is rebuilt until updateRide runs.
        currentRide = ride
    }

    /** The error dialog's retry: the ride is loaded again. */
    fun retry() = refreshRide()

    /** The error dialog closed: a call that was waiting is no longer loading. */
    fun dismiss() {
        // This only clears the call spinner and emits no event.
        isCallLoadingState.value = false
    }

    /** Mails the ride's receipt to [email]; the result lands in receiptResult. */
    fun sendReceipt(email: String) {
        // Without a current ride nothing is sent. Each emitted result replaces the last one in
        // receiptResult.
        val rideId = currentRide?.id ?: return
        rideRepository.sendRideReceipt(rideId, EmailParam(email = email))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { receiptResultData.value = it }
            .addTo(compositeDisposable)
    }

    val receiptResult: LiveData<app.resource2.Resource<io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse>>
        get() = receiptResultData

    /** The rider agreed to the held fare: the hold of this ride counts as settled. */
    fun confirmFareChange(rideId: String) {
        // Once the hold is marked successful, checkAuthorisationHold stops re-emitting the hold
        // event for this ride.
        preference.markHoldSuccessful(rideId)
    }

    /**
     * A ride whose chat room is not known yet is loaded again; once it has one, it is published
     * as the loaded ride, which opens its chat.
     */
    fun requestChatRoom(rideId: String) {
        viewModelScope.launchWithLoading {
            val result = getRideUseCase(GetRideUseCase.Param(rideId))
            // A blank or missing chat URL publishes nothing and leaves the current ride as it was.
            if (result is Resource.Success && !result.data.chatUrl.isNullOrBlank()) {
                updateRide(result.data)
                loadedRideData.value = result.data
            }
        }
    }

    /**
     * Books [ride] again: its pickup and drop-off wait as a ride request for the booking screen,
     * which [openBooking] then opens.
     */
    fun refreshRide(ride: RideModel?, openBooking: () -> Unit) {
        // An already loaded ride wins over the argument, so the argument is used only when nothing
        // is loaded. For example, with ride A current and B passed, A is the one booked again.
        if (currentRide == null) {
            currentRide = ride
        }
        requestRideAgain()
        openBooking()
    }

    // The driver's car as the resources read it
    private fun io.cyvenor.tada.rider.data.legacy.app.RideDriverInfo.getCarProfile(resourceProvider: ResourceProvider): String =
        getCarProfile(resourceHelper)

    // The payment method's own name, when the name use case gave none
    private fun PaymentMethod2.paymentMethodLabel(resourceProvider: ResourceProvider): String =
        getMainText(this, resourceHelper)

    // The scope form of launchWithLoading the loaders above call
    private fun CoroutineScope.launchWithLoading(block: suspend CoroutineScope.() -> Unit): Job =
        this@TripDetailViewModel.launchWithLoading(block = block)
}

// The forms this view model reads the legacy ride, its status and the stores in

/** Whether a finished ride is still within its three days for review and receipt. */
private fun RideModel.isIn3Days(): Boolean = isIn3Days

/**
 * A null method is passed through to the checks as it is.
 */
private fun PaymentMethod2?.isCorporate(): Boolean = PaymentMethodTypeChecks.isCorporate(this)

/**
 * This is the exact negation of isCorporate, so a null method gets the opposite of whatever that
 * check returns.
 */
private fun PaymentMethod2?.isNotCorporate(): Boolean = !PaymentMethodTypeChecks.isCorporate(this)

/** The ride ids of the status updates the repository publishes. */
private val RideRepository.rideUpdateEvents: kotlinx.coroutines.flow.Flow<String?>
    get() = rideStatusFlow.map { it.first }

/** The region of a stored country code; null for a country that is no service region. */
private fun Region.Companion.fromCountry(country: String?): Region? = Region.fromCode(country)

/** The trip purpose is offered in every service region; the corporate profile decides beyond that. */
private val Region.isBrariVelEnabled: Boolean
    get() = isServiceRegion

/** A ride has ended once it finished or was cancelled. */
private val RideStatus.isEnded: Boolean
    get() = this == RideStatus.FINISHED || isCanceled()

/** The title and icon of an ended ride's status in the history; null for a ride still going. */
internal val RideStatus.historyStatusIconInfo: Pair<Int, Int>?
    get() = when {
        // The status is checked in order: finished first, then expired, then any cancellation.
        this == RideStatus.FINISHED -> R.string.label_history_status_completed to R.drawable.ic_status_ongoing_rh
        // EXPIRED is matched before the general cancelled check, so it gets its own label even if
        // isCanceled includes it.
        this == RideStatus.EXPIRED -> R.string.label_history_status_expired to R.drawable.ic_status_canceled_rh
        // All other cancelled statuses share the cancelled title and icon.
        isCanceled() -> R.string.label_history_status_cancelled to R.drawable.ic_status_canceled_rh
        else -> null
    }

/** The name of the payment method the use case worked out. */
private val GetPaymentMethodUseCase.Result.displayName: String
    get() = paymentMethodName

/** Whether the ride is an advance booking (a reserved ride) rather than one called for now. */
private fun RideModel.isNormalAdvanced(): Boolean = rideType == RideType.RESERVED_RIDE
