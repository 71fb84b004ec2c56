/*
 * Backs the ride-cancellation screen. loadData starts two independent coroutines that load the
 * ride and its cancel reasons, and results reach the view only through the read-only LiveData
 * fields. The reasonType and comment setters keep submitEnabled current as the rider edits either
 * one. checkCancelPenalty fetches the rider's penalty state, then either emits dialog text
 * describing the fee or calls cancelRide directly. Both calls need a loaded ride and do nothing
 * until fetchRide has stored one.
 */
package io.cyvenor.tada.rider.view.cancelReason

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonCommentItem
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonItem
import io.cyvenor.tada.rider.data.legacy.easiway.params.LocalCancelReason
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType

import currency.Currency
import app.base2.BaseViewModel
import app.pricing.PriceFormatter
import util.ResourceProvider

import io.cyvenor.tada.R
import payment3.PaymentMethod2
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.model.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam
import io.cyvenor.tada.rider.data.legacy.app.response.RiderCancelPenaltyDto

import kotlinx.coroutines.launch

import app.livedata.ActionEvent as Event
import resource.Resource
import app.velverel.CancelPenaltyDialogData
import app.ride.CancelRideParameters as CancelRideRequest
import app.ride.CancelRideUseCase
import app.ride.CancelPenaltyCheckUseCase as CheckCancelPenaltyUseCase
import app.ride.CancelReasonsParam as GetAvailableCancelReasonParams
import app.ride.GetCancelReasonsUseCase as GetAvailableCancelReasonUseCase
import app.ride.GetRideUseCase

class CancelReasonViewModel(
    private val resourceProvider: ResourceProvider,
    private val getRideUseCase: GetRideUseCase,
    private val getAvailableCancelReasonUseCase: GetAvailableCancelReasonUseCase,
    private val cancelRideUseCase: CancelRideUseCase,
    private val checkCancelPenaltyUseCase: CheckCancelPenaltyUseCase,
    private val priceFormatter: PriceFormatter
) : BaseViewModel() {

    private val _dialog = MutableLiveData<Event<CancelPenaltyDialogData>>()
    private val _cancelReasons = MutableLiveData<List<LocalCancelReason>>()
    private val _submitEnabled = MutableLiveData<Boolean>()
    private val _cancelResult = MutableLiveData<Event<Unit>>()
    /**
     * Holds a message and a finish flag built by showError; the message is null when the failed
     * Resource carries no error.
     */
    private val _error = MutableLiveData<Event<Pair<String?, Boolean>>>()

    val dialog: LiveData<Event<CancelPenaltyDialogData>> get() = _dialog
    val cancelReasons: LiveData<List<LocalCancelReason>> get() = _cancelReasons
    val submitEnabled: LiveData<Boolean> get() = _submitEnabled
    val cancelResult: LiveData<Event<Unit>> get() = _cancelResult
    val error: LiveData<Event<Pair<String?, Boolean>>> get() = _error

    /**
     * Null until fetchRide succeeds; cancelRide and checkCancelPenalty return early while it is
     * null.
     */
    var ride: RideModel? = null
    /**
     * The initializer does not run the setter, so submitEnabled holds no value until reasonType or
     * comment is first assigned.
     */
    var reasonType: Int = 0
        set(value) {
            field = value
            // Only the "others" reason requires a comment of at least 5 characters
            val isOthers = value == CancelReasonType.OTHERS.value
            // For example, OTHERS with comment "late" (4 chars) gives false, and "late!" (5 chars)
            // gives true; any other type gives true even with an empty comment.
            _submitEnabled.value = !isOthers || comment.length >= 5
        }

    var comment: String = ""
        set(value) {
            field = value
            // Applies the same rule as the reasonType setter, so the result is right whichever of
            // the two fields is set last.
            _submitEnabled.value = reasonType != CancelReasonType.OTHERS.value || value.length >= 5
        }

    /**
     * The two loads run concurrently with no ordering, so the reasons can arrive before the ride
     * or after it.
     */
    fun loadData(rideId: String) {
        fetchRide(rideId)
        fetchCancelReasons(rideId)
    }

    private fun fetchRide(rideId: String) {
        viewModelScope.launchSafely {
            // A failed ride load sends finishScreen true, and Loading results are ignored.
            when (val result = getRideUseCase.executeSafely(GetRideUseCase.Param(rideId))) {
                is Resource.Success -> ride = result.data
                is Resource.DataResultError -> showError(result.error?.message, true)
                is Resource.Loading -> Unit
            }
        }
    }

    private fun fetchCancelReasons(rideId: String) {
        viewModelScope.launchSafely {
            when (val result = getAvailableCancelReasonUseCase.executeSafely(GetAvailableCancelReasonParams(rideId))) {
                is Resource.Success -> {
                    // An empty reason list is reported as a load failure that finishes the screen,
                    // because there would be nothing to choose.
                    if (result.data.isEmpty()) {
                        showError(resourceProvider.getString(R.string.error_cannot_fetch_detail_info), true)
                    } else {
                        _cancelReasons.value = result.data.map {
                            // Keeps the server's order, type and text, but reasons flagged as
                            // others become comment items and all others become plain items.
                            if (it.isItOthers) CancelReasonCommentItem(it.type, it.text) else CancelReasonItem(it.type, it.text)
                        }
                    }
                }
                is Resource.DataResultError -> showError(result.error?.message, true)
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * Sends reasonType and comment as they are when the call runs. Success emits cancelResult,
     * while a failure emits an error with finishScreen false so the rider stays on the screen.
     */
    fun cancelRide() {
        val currentRide = ride ?: return
        viewModelScope.launchSafely {
            val result = cancelRideUseCase.executeSafely(
                CancelRideRequest(
                    currentRide.rideType,
                    currentRide.id,
                    CancelRideParam(reasonType, comment)
                )
            )

            when (result) {
                is Resource.Success -> _cancelResult.value = Event(Unit)
                is Resource.DataResultError -> showError(result.error?.message, false)
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * Only a Success result has an effect; an error or Loading result emits nothing, so no dialog
     * appears and no cancel is sent.
     */
    fun checkCancelPenalty() {
        val currentRide = ride ?: return
        viewModelScope.launch {
            val result = checkCancelPenaltyUseCase.executeSafely(
                CheckCancelPenaltyUseCase.Param(currentRide.id, reasonType)
            )

            when (result) {
                is Resource.Success -> {
                    // Reserved rides use their own rules and also need the ride status; every
                    // other ride type goes to dispatchPenaltyDialog.
                    if (currentRide.rideType == RideType.RESERVED_RIDE) {
                        dispatchReservedPenaltyDialog(result.data, currentRide.rideStatus)
                    } else {
                        dispatchPenaltyDialog(result.data)
                    }
                }
                else -> Unit
            }
        }
    }

    private fun dispatchPenaltyDialog(riderCancelPenalty: RiderCancelPenaltyDto) {
        // DRIVER_UNCONTACTABLE skips every fee check and cancels right away, whatever the penalty
        // data says.
        if (CancelReasonType.fromValue(reasonType) == CancelReasonType.DRIVER_UNCONTACTABLE) {
            cancelRide()
        } else {
            // An applied waiting fee takes priority over the free-cancel checks below. The title
            // shows the rider cancellation fee, and the message shows the grace-period minutes and
            // that same fee, with its wording chosen by whether the ride is paid by credit card.
            if (riderCancelPenalty.waitingFeeAppliedStatus) {
                _dialog.setValue(Event(CancelPenaltyDialogData(
                    resourceProvider.getString(R.string.cancellation_fee_charged_title, riderCancelPenalty.run { formatRiderCancellationFee(priceFormatter) }),
                    resourceProvider.getString(
                        if (ride?.paymentMethod == PaymentMethod2.CREDITCARD) {
                            R.string.waiting_fee_charged_content_for_credit_card
                        } else {
                            R.string.waiting_fee_charged_content_for_non_credit_card
                        },
                        riderCancelPenalty.waitingFeeGracePeriodMinutes,
                        riderCancelPenalty.run { formatRiderCancellationFee(priceFormatter) }
                    )
                )))
            } else {
                // Any other combination, such as free cancels left with no possible fee, falls
                // through to cancelRide with no dialog.
                when {
                    // With free cancels left and a possible fee, the dialog shows the remaining
                    // free count, the weekly free count, the formatted possible fee and the
                    // ordinal at which penalties start.
                    riderCancelPenalty.hasFreeCancelCount && riderCancelPenalty.hasPossibleCancellationFee -> {
                        _dialog.setValue(Event(CancelPenaltyDialogData(
                            resourceProvider.getString(R.string.dialog_title_ride_cancelled, riderCancelPenalty.remainingFreeCancelCount),
                            resourceProvider.getString(
                                R.string.dialog_message_ride_cancelled,
                                riderCancelPenalty.weeklyFreeCancelCount.toString(),
                                riderCancelPenalty.run { formatPossibleCancellationFee(priceFormatter) },
                                riderCancelPenalty.weeklyCancelPenaltyStartCountOrdinal
                            )
                        )))
                    }
                    // With no free cancels and a fee due, the message shows the rider cancellation
                    // fee and the penalty ordinal, with credit-card wording or non-credit-card
                    // wording.
                    !riderCancelPenalty.hasFreeCancelCount && riderCancelPenalty.hasCancellationFee -> {
                        _dialog.setValue(Event(CancelPenaltyDialogData(
                            resourceProvider.getString(R.string.dialog_message_cancel_order),
                            resourceProvider.getString(
                                if (ride?.paymentMethod == PaymentMethod2.CREDITCARD) {
                                    R.string.not_remained_free_cancellation_content_for_credit_card
                                } else {
                                    R.string.not_remained_free_cancellation_content_for_non_credit_card
                                },
                                riderCancelPenalty.run { formatRiderCancellationFee(priceFormatter) },
                                riderCancelPenalty.weeklyCancelPenaltyStartCountOrdinal
                            )
                        )))
                    }
                    else -> cancelRide()
                }
            }
        }
    }

    /**
     * Unlike dispatchPenaltyDialog, this path has no DRIVER_UNCONTACTABLE or waiting-fee branch.
     * Any case not matched below cancels at once.
     */
    private fun dispatchReservedPenaltyDialog(riderCancelPenalty: RiderCancelPenaltyDto, rideStatus: RideStatus?) {
        when {
            riderCancelPenalty.hasFreeCancelCount && riderCancelPenalty.hasPossibleCancellationFee -> {
                _dialog.setValue(Event(CancelPenaltyDialogData(
                    resourceProvider.getString(R.string.dialog_title_ride_cancelled, riderCancelPenalty.remainingFreeCancelCount),
                    resourceProvider.getString(
                        R.string.dialog_message_ride_cancelled,
                        riderCancelPenalty.weeklyFreeCancelCount.toString(),
                        riderCancelPenalty.run { formatPossibleCancellationFee(priceFormatter) },
                        riderCancelPenalty.weeklyCancelPenaltyStartCountOrdinal
                    )
                )))
            }
            !riderCancelPenalty.hasFreeCancelCount && riderCancelPenalty.hasCancellationFee -> {
                // A null status is treated as value 0 before it is compared with PICKUP's value. A
                // status below PICKUP picks the penalty text with the ordinal; any other status
                // picks the booking-fee text, which shows only the fee.
                val isBeforePickUp = (rideStatus?.value ?: 0) < RideStatus.PICKUP.value
                val message =
                    if (isBeforePickUp) {
                        resourceProvider.getString(
                            R.string.desc_penalty_fee_will_be_incurred,
                            riderCancelPenalty.run { formatRiderCancellationFee(priceFormatter) },
                            riderCancelPenalty.weeklyCancelPenaltyStartCountOrdinal
                        )
                    } else {
                        resourceProvider.getString(
                            R.string.desc_booking_fee_will_be_deducted,
                            riderCancelPenalty.run { formatRiderCancellationFee(priceFormatter) }
                        )
                    }

                // The title reuses the cancel-order string that the non-reserved no-free-cancel
                // dialog also uses.
                _dialog.setValue(Event(CancelPenaltyDialogData(
                    resourceProvider.getString(R.string.dialog_message_cancel_order),
                    message
                )))
            }
            else -> cancelRide()
        }
    }

    /**
     * Formats the possible fee amount in the currency found from its code string, for the
     * free-cancel-remaining dialogs.
     */
    private fun RiderCancelPenaltyDto.formatPossibleCancellationFee(priceFormatter: PriceFormatter): CharSequence {
        return priceFormatter.format(
            possibleCancellationFeeAmount,
            Currency.fromCode(possibleCancellationFeeCurrency)
        )
    }

    /**
     * Formats the rider cancellation fee amount in the currency found from its code string; every
     * fee-charged and no-free-cancel message uses it.
     */
    private fun RiderCancelPenaltyDto.formatRiderCancellationFee(priceFormatter: PriceFormatter): CharSequence {
        return priceFormatter.format(
            riderCancellationFeeAmount,
            Currency.fromCode(riderCancellationFeeCurrency)
        )
    }

    /**
     * finishScreen is true for failures that load the ride or the cancel reasons and false for a failed cancel
     * request.
     */
    fun showError(message: String?, finishScreen: Boolean) {
        // All error sources share this one LiveData, so a later error replaces an earlier value
        // that has not yet been observed.
        _error.value = Event(Pair(message, finishScreen))
    }
}

/** The reasons the use case returns tell "others" by a function; this reads it as the list mapping does. */
private val CancelReasonItem.isItOthers: Boolean
    get() = isItOthers()
