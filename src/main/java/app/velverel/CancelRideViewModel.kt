/*
 * Runs a ride-cancellation screen. startCancel loads the ride and its cancel reasons in two
 * separate coroutines. The user then picks a reason type and may type a comment.
 * checkCancelPenalty asks a use case what fee would apply, then either shows a penalty dialog or
 * cancels at once through submitCancel. The stored ride gates both checkCancelPenalty and
 * submitCancel, so neither does anything until a ride is set. The reason type and comment are kept
 * as state and sent with both the penalty check and the cancel request.
 */
package app.velverel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.livedata.ActionEvent
import currency.Currency
import app.locale.PaymentMethod
import app.pricing.PriceFormatter
import app.resource.ResourceHelper
import resource.Resource
import app.ride.CancelPenaltyCheckUseCase
import app.ride.CancelRideParameters
import app.ride.CancelRideUseCase
import app.ride.CancelReasonsParam
import app.ride.GetCancelReasonsUseCase
import app.ride.GetRideUseCase
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.data.legacy.app.param.CancelRideParam
import io.cyvenor.tada.rider.data.legacy.app.response.RiderCancelPenaltyDto
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonCommentItem
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonItem
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import io.cyvenor.tada.rider.data.legacy.easiway.params.LocalCancelReason
import kotlinx.coroutines.launch
import io.cyvenor.tada.rider.R

/**
 * Results reach the view through LiveData. Dialogs, cancel success and errors go out as one-shot
 * ActionEvents, while the reason list and the submit flag are plain values the view can read
 * again.
 */
class CancelRideViewModel(
        private val resourceProvider: ResourceHelper,
        private val getRideUseCase: GetRideUseCase,
        private val getAvailableCancelReasonUseCase: GetCancelReasonsUseCase,
        private val cancelRideUseCase: CancelRideUseCase,
        private val checkCancelPenaltyUseCase: CancelPenaltyCheckUseCase,
        private val priceFormatter: PriceFormatter
) : BaseViewModel() {

    /**
     * Stays null until setRide is called, either from the view or from a successful loadRide. If
     * both write it, the last write wins.
     */
    private var ride: RideModel? = null
    /**
     * Emits only when the fetched penalty data matches one of the dialog cases; otherwise the
     * cancel is sent without any dialog.
     */
    private val _penaltyDialog = MutableLiveData<ActionEvent<CancelPenaltyDialogData>>()
    val penaltyDialog: LiveData<ActionEvent<CancelPenaltyDialogData>>
        get() = _penaltyDialog
    /**
     * Written at most once per startCancel, and only with a non-empty mapped list.
     */
    private val _cancelReasons = MutableLiveData<List<LocalCancelReason>>()
    val cancelReasons: LiveData<List<LocalCancelReason>>
        get() = _cancelReasons
    /**
     * Has no value until the user edits the comment or picks a reason, so observers see nothing
     * before that.
     */
    private val _submitEnabled = MutableLiveData<Boolean>()
    val submitEnabled: LiveData<Boolean>
        get() = _submitEnabled
    private val _cancelResult = MutableLiveData<ActionEvent<Unit>>()
    val cancelResult: LiveData<ActionEvent<Unit>>
        get() = _cancelResult
    /**
     * The first value is the message, which may be null when the error has none. The second value
     * is true for load failures, meaning the screen should close, and false for failures during
     * the penalty check or the cancel.
     */
    private val _errorMessage = MutableLiveData<ActionEvent<Pair<String?, Boolean>>>()
    val errorMessage2: LiveData<ActionEvent<Pair<String?, Boolean>>>
        get() = _errorMessage
    /**
     * A raw int compared against CancelReasonType values. It starts at 0 and is sent as is with
     * both the penalty check and the cancel request.
     */
    var cancelReasonType = 0
        private set
    /**
     * Sent as the cancel reason text in submitCancel, whatever reason type is selected.
     */
    var commentText = ""
        private set

    /**
     * Both loads are launched without waiting for each other, so their results may arrive in
     * either order.
     */
    fun startCancel(rideId: String) {
        loadRide(rideId)
        loadCancelReasons(rideId)
    }

    /**
     * This sets the flag from the comment length alone and does not look at the selected reason
     * type; updateSubmitState derives it again on the next reason change.
     */
    fun updateComment(comment: String) {
        commentText = comment
        // A comment needs at least five characters
        _submitEnabled.value = comment.length >= 5
    }

    fun selectCancelReasonType(type: Int) {
        cancelReasonType = type
        updateSubmitState()
    }

    /**
     * Only the OTHERS reason depends on the comment. For example, with OTHERS selected, "late" (4
     * characters) disables submit and "later" (5) enables it. Any other type enables submit even
     * with an empty comment.
     */
    private fun updateSubmitState() {
        val isOther = cancelReasonType == CancelReasonType.OTHERS.value
        _submitEnabled.value = when {
            isOther -> commentText.length >= 5
            else -> true
        }
    }

    fun setRide(ride: RideModel?) {
        this.ride = ride
    }

    /**
     * Wraps the pair in a fresh ActionEvent on each call, so a repeated message is still delivered
     * again.
     */
    fun postError(message: String?, isFinished: Boolean) {
        _errorMessage.value = ActionEvent(Pair(message, isFinished))
    }

    /**
     * Reasons for which isItOthers is true become CancelReasonCommentItem and all others become
     * CancelReasonItem. Each keeps its type and text, and the list order is preserved.
     */
    private fun loadCancelReasons(rideType: String) {
        viewModelScope.launchSafely {
            val result = getAvailableCancelReasonUseCase.executeSafely(CancelReasonsParam(rideType))
            when (result) {
                is Resource.Success -> {
                    val cancelReasons = result.data
                    // An empty reason list is reported as a closing error, just like a failed
                    // request.
                    if (cancelReasons.isEmpty()) {
                        postError(resourceProvider.getStringById(R.string.error_request_failed), true)
                    } else {
                        val reasons = cancelReasons.map {
                            if (it.isItOthers()) {
                                CancelReasonCommentItem(it.type, it.text)
                            } else {
                                CancelReasonItem(it.type, it.text)
                            }
                        }
                        _cancelReasons.value = reasons
                    }
                }

                is Resource.DataResultError -> {
                    // Resource states other than success and error are ignored, so nothing is
                    // posted for them.
                    postError(result.error?.message, true)
                }

                else -> {
                }
            }
        }
    }

    /**
     * A failed load closes the screen; until a load succeeds, the penalty check and the cancel
     * both return early.
     */
    private fun loadRide(rideId: String) {
        viewModelScope.launchSafely {
            val result = getRideUseCase.executeSafely(GetRideUseCase.Param(rideId))

            when (result) {
                is Resource.Success -> {
                    setRide(result.data)
                }

                is Resource.DataResultError -> {
                    postError(result.error?.message, true)
                }

                else -> {
                }
            }
        }
    }

    /**
     * The branches are checked in order, and the first match wins. A charged waiting fee comes
     * first. Next is a possible fee while free cancels remain. Last is a fee with no free cancels
     * left.
     */
    private fun buildPenaltyDialog(model: RiderCancelPenaltyDto) {
        // Cancels straight away for this reason, even when the penalty data holds a fee.
        if (CancelReasonType.fromValue(cancelReasonType) == CancelReasonType.DRIVER_UNCONTACTABLE) {
            submitCancel()
            return
        }

        // For the card and cash texts, any payment method other than CREDITCARD, including a null
        // ride, uses the cash text.
        val result: CancelPenaltyDialogData? = if (model.waitingFeeAppliedStatus) {
            val dialogTitle = resourceProvider.getFormattedString(
                R.string.rider_cancel_waiting_fee_charged_title,
                formatRiderFee(model, priceFormatter)
            )
            val description = resourceProvider.getFormattedString(
                when (ride?.paymentMethod) {
                    PaymentMethod.CREDITCARD -> R.string.driver_ride_rider_cancel_waiting_fee_charged_desc_card
                    else -> R.string.driver_ride_rider_cancel_waiting_fee_charged_desc_cash
                },
                model.waitingFeeGracePeriodMinutes,
                formatRiderFee(model, priceFormatter)
            )

            CancelPenaltyDialogData(title = dialogTitle, content = description)
        } else if (model.hasFreeCancelCount && model.hasPossibleCancellationFee) {
            val dialogTitle = resourceProvider.getFormattedString(
                R.string.rider_cancel_free_cancel_count_description, model.remainingFreeCancelCount
            )

            val description = resourceProvider.getFormattedString(
                R.string.rider_cancel_fee_description,
                model.weeklyFreeCancelCount.toString(),
                formatPossibleFee(model, priceFormatter),
                model.weeklyCancelPenaltyStartCountOrdinal
            )

            CancelPenaltyDialogData(title = dialogTitle, content = description)
        } else if (!model.hasFreeCancelCount && model.hasCancellationFee) {
            val dialogTitle = resourceProvider.getStringById(R.string.rider_cancel_taxi_fee_default_title)
            val description = resourceProvider.getFormattedString(
                when (ride?.paymentMethod) {
                    PaymentMethod.CREDITCARD -> R.string.driver_ride_rider_cancel_taxi_fee_desc_card
                    else -> R.string.driver_ride_rider_cancel_taxi_fee_desc_cash
                },
                formatRiderFee(model, priceFormatter),
                model.weeklyCancelPenaltyStartCountOrdinal
            )

            CancelPenaltyDialogData(title = dialogTitle, content = description)
        } else {
            null
        }

        // When no case matched, the ride is cancelled at once without asking for confirmation.
        if (result != null) {
            _penaltyDialog.value = ActionEvent(result)
        } else {
            submitCancel()
        }
    }

    /**
     * Compared with buildPenaltyDialog, this has no waiting-fee case and no shortcut for
     * DRIVER_UNCONTACTABLE. It does pick the fee text by ride status.
     */
    private fun buildReservedPenaltyDialog(model: RiderCancelPenaltyDto, rideStatus: RideStatus?) {
        val result: CancelPenaltyDialogData? = if (model.hasFreeCancelCount && model.hasPossibleCancellationFee) {
            val title = resourceProvider.getFormattedString(
                R.string.rider_cancel_free_cancel_count_description, model.remainingFreeCancelCount
            )

            val description = resourceProvider.getFormattedString(
                R.string.rider_cancel_fee_description,
                model.weeklyFreeCancelCount.toString(),
                formatPossibleFee(model, priceFormatter),
                model.weeklyCancelPenaltyStartCountOrdinal

            )
            CancelPenaltyDialogData(title = title, content = description)
        } else if (!model.hasFreeCancelCount && model.hasCancellationFee) {
            // A null status counts as 0, so it is treated as before pickup whenever PICKUP's value
            // is above 0.
            val beforePickup = (rideStatus?.value ?: 0) < RideStatus.PICKUP.value
            val title = resourceProvider.getStringById(R.string.rider_cancel_taxi_fee_default_title)
            val description = if (beforePickup) {
                resourceProvider.getFormattedString(R.string.driver_ride_cancel_reserved_ride_cancellation_fee_before_pick_up, formatRiderFee(model, priceFormatter), model.weeklyCancelPenaltyStartCountOrdinal)
            } else {
                resourceProvider.getFormattedString(R.string.driver_ride_cancellation_fee_after_pick_up, formatRiderFee(model, priceFormatter))
            }

            CancelPenaltyDialogData(title = title, content = description)
        } else {
            null
        }

        if (result != null) {
            _penaltyDialog.value = ActionEvent(result)
        } else {
            submitCancel()
        }
    }

    /**
     * Formats the possible fee using the currency resolved from its code in the penalty data.
     */
    private fun formatPossibleFee(model: RiderCancelPenaltyDto, priceFormatter: PriceFormatter): CharSequence {
        return priceFormatter.format(model.possibleCancellationFeeAmount, Currency.fromCode(model.possibleCancellationFeeCurrency))
    }

    /**
     * Formats the rider fee with its own currency code, which is separate from the possible fee's
     * currency.
     */
    private fun formatRiderFee(model: RiderCancelPenaltyDto, priceFormatter: PriceFormatter): CharSequence {
        return priceFormatter.format(model.riderCancellationFeeAmount, Currency.fromCode(model.riderCancellationFeeCurrency))
    }

    /**
     * On success this emits cancelResult. On error it posts a message that does not close the
     * screen.
     */
    fun submitCancel() {
        // This does nothing until loadRide has stored a ride. A call made before that load
        // finishes is dropped without any error; a failed load closes the screen.
        val ride = this.ride ?: return
        viewModelScope.launchSafely {
            // The ride type and id come from the stored ride, and the reason type and comment from
            // current state, both read when the call is made.
            val result = cancelRideUseCase.executeSafely(CancelRideParameters(ride.rideType, ride.id, CancelRideParam(cancelReasonType = cancelReasonType, cancelReason = commentText)))
            when (result) {
                is Resource.Success -> {
                    _cancelResult.value = ActionEvent(Unit)
                }

                is Resource.DataResultError -> {
                    postError(result.error?.message, false)
                }

                else -> {
                }
            }
        }
    }


    /**
     * Reads the stored ride once, so a ride set later does not affect a check already running.
     */
    fun checkCancelPenalty() {
        val ride = this.ride ?: return
        viewModelScope.launch {
            val result = checkCancelPenaltyUseCase.executeSafely(CancelPenaltyCheckUseCase.Param(ride.id, cancelReasonType))
            when (result) {
                is Resource.Success -> {
                    // Reserved rides use the status-aware dialog builder; every other ride type
                    // uses buildPenaltyDialog.
                    if (ride.rideType == RideType.RESERVED_RIDE) {
                        buildReservedPenaltyDialog(result.data, ride.rideStatus)

                    } else {
                        buildPenaltyDialog(result.data)
                    }
                }

                is Resource.DataResultError -> {
                    // A failed penalty check leaves the screen open and does not cancel the ride.
                    postError(result.error?.message, false)
                }

                else -> {
                }
            }
        }
    }
}
