package app.booking2

import app.locale.PaymentMethod
import app.pay.usecase.SetDefaultPaymentMethodUseCase
import app.payment2.PaymentSelectSheetState
import app.resource2.Resource
import app.brarivel.ErrorMessage
import app.brarivel.isTripReasonNeeded
import app.brarivel.isTripTagNeeded
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.model.PaymentStatus
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.base2.BaseViewModel
import booking.BookingRoute
import app.norbebex.SmartCallOpenUiState
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.model.map.TadaLatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BookingViewModel : BaseViewModel() {
    private val _uiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The booking screen on top of the flow's navigation.
     */
    private var currentBookingRoute: BookingRoute? = null

    fun updateCurrentRoute(route: BookingRoute) {
        currentBookingRoute = route
    }

    /**
     * The map has been laid out and can take camera updates.
     */
    fun setLoading2(isMapReady: Boolean) {
        _uiState.update { it.copy(isMapReady = isMapReady) }
    }

    fun setNavigationEnabled(isCameraMoving: Boolean) {
        _uiState.update { it.copy(isCameraMoving = isCameraMoving) }
    }

    /**
     * The camera update the state asked for has been applied.
     */
    fun clearMapPadding() {
        _uiState.update { it.copy(updateCamera = false) }
    }

    /**
     * The map has taken the location to check.
     */
    fun clearAlerts() {
        _uiState.update { it.copy(checkSelectedLocation = null) }
    }

    fun centerOnLocation(latLng: TadaLatLng) {
        _uiState.update { it.copy(checkSelectedLocation = latLng) }
    }

    fun onLocationChanged(location: LocationInfoModel) {
        _uiState.update { it.copy(updateSelectedLocation = location) }
    }

    /**
     * The user has started moving the camera.
     */
    fun markBookingReady() {
        _uiState.update { it.copy(hasUserMovedCamera = true) }
    }

    fun openSmartCall() {
        _uiState.update { it.copy(smartCallOpenUiState = SmartCallOpenUiState.Confirmation) }
    }

    fun dismissSmartCall() {
        _uiState.update { it.copy(smartCallOpenUiState = SmartCallOpenUiState.Hidden) }
    }

    fun openMoreMenu() {
        _uiState.update { it.copy(moreOpenUiState = it.moreOpenUiState.copy(isVisible = true)) }
    }

    fun dismissMoreMenu() {
        _uiState.update { it.copy(moreOpenUiState = it.moreOpenUiState.copy(isVisible = false)) }
    }

    fun dismissExpiredDialog() {
        _uiState.update { it.copy(expiredUiState = null) }
    }

    fun dismissAdvanceBookingConflict() {
        _uiState.update { it.copy(isAdvBookingConflicted = false) }
    }

    fun openJuniorInfo() {
        _uiState.update { it.copy(isBookTadaJuniorVisible = true) }
    }

    fun dismissJuniorInfo() {
        _uiState.update { it.copy(isBookTadaJuniorVisible = false) }
    }

    fun dismissUnavailableCardWarning() {
        _uiState.update { it.copy(isUnavailableCardWarningVisible = false) }
    }

    fun dismissPaymentAppWarning() {
        _uiState.update { it.copy(isChipMongPayWarningVisible = false) }
    }

    fun dismissPickUpLocationAlert() {
        _uiState.update { it.copy(pickUpLocationAlert = null) }
    }

    fun dismissDeletePaymentSuccess() {
        _uiState.update { it.copy(deletedPaymentMethod = null) }
    }

    fun dismissConfirmedAdvanceBooking() {
        _uiState.update { it.copy(confirmedAdvBooking = null) }
    }

    fun dismissBookingFeeInfo() {
        _uiState.update { it.copy(bookingFeeInfoOpenUiState = it.bookingFeeInfoOpenUiState.copy(isVisible = false)) }
    }

    private suspend fun BookingViewModel.delayedStateUpdate(code: String) {
        // Waits 600 ms before checking the code. An empty code clears the error without running
        // the availability check.
        delay(600)

        val errorMessage = when (code.isEmpty()) {
            true -> null
            false -> runCheckCodeAvailable(code)
        }

        _uiState.update {
            it.copy(
                paymentSelectOpenUiState = it.paymentSelectOpenUiState.run {
                    copy(
                        brariVel = brariVel.copy(
                            oneTimeCodeErrorMessage = errorMessage
                        )
                    )
                }
            )
        }
    }

    private suspend fun BookingViewModel.applyPaymentMethod(
        paymentMethod: PaymentMethodModel?,
        byUser: Boolean = false
    ) {
        // 사용자가 직접 고르지 않은 CMCB 는 적용하지 않는다.
        if (paymentMethod?.paymentMethod == PaymentMethod.CMCB && !byUser) {
            // A CMCB method that the user did not pick only sets the consumed flag. The current
            // payment method is left unchanged.
            _uiState.update {
                it.copy(
                    isCmcbPaymentConsumed = true
                )
            }
            return
        }

        // 사기카드는 업데이트 될 수 없다.
        if (paymentMethod is PaymentMethodModel.Card && paymentMethod.card.fraud) {
            // A fraud card is never applied. Only the consumed flag is set.
            _uiState.update {
                it.copy(
                    isFraudCardConsumed = true
                )
            }

            return
        }

        // 기업체크도, 출장 목적 선택도 안 했을 때
        if (!uiState.value.paymentSelectOpenUiState.isCorporateChecked && !uiState.value.paymentSelectOpenUiState.isBrariVelSelected) {
            // A null argument falls back to the currently selected method. If that is also null,
            // nothing changes.
            val targetPaymentMethod =
                paymentMethod ?: uiState.value.getSelectedPaymentMethod()
                    ?: return

            val newPaymentSelectUiState = when (val currentState = uiState.value.paymentSelectUiState) {
                is PaymentSelectSheetState.Visible -> {
                    PaymentSelectSheetState.Visible(
                        buildPaymentState(
                            targetPaymentMethod,
                            uiState.value.paymentSelectOpenUiState.brariVel.ongoingPurposeType
                        )
                    )
                }

                // A hidden sheet stays hidden. Only a visible sheet is rebuilt with the new
                // method.
                PaymentSelectSheetState.Hidden -> currentState
            }

            val brariVel = uiState.value.paymentSelectOpenUiState.brariVel

            // Commits the pending purpose type and closes the open sheet.
            _uiState.update {
                it.copy(
                    paymentSelectUiState = newPaymentSelectUiState,
                    paymentSelectOpenUiState = uiState.value.paymentSelectOpenUiState.copy(
                        isVisible = false,
                        brariVel = brariVel.copy(
                            purposeType = brariVel.ongoingPurposeType
                        ),
                        isBrariVelSelected = false
                    ),
                    isPaymentMethodPending = false,
                    isPaymentMethodFailed = false
                )
            }

            // Adv Booking 에서 카드로 변경했을 때 결제 검증 요청
            if (uiState.value.paymentSelectOpenUiState.isChangePaymentMethodForAdvBooking) {
                // When the sheet is hidden, this cast yields null, so no validation runs.
                val paymentMethod =
                    (newPaymentSelectUiState as? PaymentSelectSheetState.Visible)?.uiModel?.paymentMethod

                if (paymentMethod is PaymentMethodModel.Card) {
                    validatePayment()
                }
            }

            updateBookingSelection()
            return
        }

        val tripState = uiState.value.paymentSelectOpenUiState.brariVel
        // An index outside the tag list yields null. That counts as no tag selected.
        var tripTag =
            tripState.ongoingSelectedTripTagIndex?.let { tripState.tripTagList.getOrNull(it.toInt()) }

        var (reason, code) = tripState.run {
            ongoingTripReason to ongoingOneTimeCode
        }

        // A required but empty code fails as Required without calling the availability check.
        val oneTimeCodeErrorMessage = when {
            !tripState.isOneTimeCodeRequired -> null
            code.isEmpty() -> ErrorMessage.Required
            else -> runCheckCodeAvailable(code)
        }

        // The reason must have at least 5 characters when needed. For example, "trip" (4) fails
        // and "visit" (5) passes.
        val isValidReason = !isTripReasonNeeded(tripState) || reason.length >= 5
        val isTagSelected = !isTripTagNeeded(tripState) || tripTag != null
        val isSuccess = oneTimeCodeErrorMessage == null && isValidReason && isTagSelected

        // On failure, or when a field is not needed, the pending value is dropped and the
        // committed one is kept.
        if (!isSuccess || !isTripReasonNeeded(tripState)) {
            reason = tripState.tripReason
        }

        if (!isSuccess || !isTripTagNeeded(tripState)) {
            tripTag = tripState.selectedTripTag
        }

        if (!isSuccess || !tripState.isOneTimeCodeRequired) {
            code = tripState.oneTimeCode
        }

        // If a corporate card exists, CORPORATE_CARD wins over CORPORATE. Otherwise, or on
        // failure, the sheet state is unchanged.
        val paymentSelectUiState = when {
            isSuccess && uiState.value.paymentSelectOpenUiState.isCorporateChecked && uiState.value.paymentSelectOpenUiState.brariVel.corpCard != null -> {
                PaymentSelectSheetState.Visible(
                    buildPaymentState(
                        paymentMethod = PaymentMethodModel.Others(PaymentMethod.CORPORATE_CARD)
                    )
                )
            }

            isSuccess && uiState.value.paymentSelectOpenUiState.isCorporateChecked -> {
                PaymentSelectSheetState.Visible(
                    buildPaymentState(
                        paymentMethod = PaymentMethodModel.Others(PaymentMethod.CORPORATE)
                    )
                )
            }

            else -> uiState.value.paymentSelectUiState
        }

        // Snapshot taken before the update below. The Adv Booking check later reads from it.
        val paymentSelectOpenUiState = uiState.value.paymentSelectOpenUiState

        // The sheet closes only when corporate is checked and validation succeeded.
        val isOpen = !(paymentSelectOpenUiState.isCorporateChecked && isSuccess)

        // A successful validation clears the trip-purpose-selected flag.
        val isBrariVelSelected =
            paymentSelectOpenUiState.isBrariVelSelected && !isSuccess

        _uiState.update {
            it.copy(
                paymentSelectUiState = paymentSelectUiState,
                paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(
                    isVisible = isOpen,
                    brariVel = tripState.copy(
                        selectedTripTag = tripTag,
                        isTripTagSelected = isTagSelected,
                        tripReason = reason,
                        isTripReasonValid = isValidReason,
                        oneTimeCode = code,
                        oneTimeCodeErrorMessage = oneTimeCodeErrorMessage
                    ),
                    isBrariVelSelected = isBrariVelSelected
                )
            )
        }

        // Payment validation and the booking update run only once the sheet has closed.
        if (!isOpen) {
            // Adv Booking 에서 카드로 변경했을 때 결제 검증 요청
            if (paymentSelectOpenUiState.isChangePaymentMethodForAdvBooking) {
                val paymentMethod =
                    (paymentSelectUiState as? PaymentSelectSheetState.Visible)?.uiModel?.paymentMethod

                if (paymentMethod is PaymentMethodModel.Card) {
                    validatePayment()
                }
            }

            updateBookingSelection()
        }
    }

    private suspend fun BookingViewModel.selectPaymentMethod(paymentMethodModel: PaymentMethodType) {
        // Disabled or gateway-unavailable methods can be seen but not selected.
        when (paymentMethodModel.status) {
            // 사용 불가능한 상태는 눈으로만 봐주세요
            PaymentStatus.Disabled, PaymentStatus.GatewayUnavailable -> return

            else -> Unit
        }

        _uiState.update {
            // Statuses are changed on the existing list items. The old Selected is reset first, so
            // at most one item is Selected. If no id matches, none is.
            var paymentList =
                it.paymentSelectOpenUiState.paymentList

            // 기존 선택된 것 해제
            paymentList
                .find { item -> item.paymentMethod.status == PaymentStatus.Selected }
                ?.paymentMethod
                ?.status = PaymentStatus.Normal

            // 새롭게 선택된 것을 업데이트
            paymentList
                .find { item -> item.paymentMethod.id == paymentMethodModel.id }
                ?.paymentMethod
                ?.status = PaymentStatus.Selected

            it.copy(
                paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(
                    paymentList = paymentList,
                    selectedPaymentMethod = PaymentMethodType.converter(paymentMethodModel),
                    paymentDetailViewVisible = false,
                    corporateDisabledReason = null
                )
            )
        }
    }

    private suspend fun BookingViewModel.applyCoupon(couponModel: CouponModel?) {
        // A null coupon clears the code and marks the coupon as cleared.
        _uiState.update {
            it.copy(
                selectedCoupon = couponModel,
                selectedCouponCode = couponModel?.code,
                unselectCoupon = couponModel == null
            )
        }

        updateBookingSelection(couponCode = couponModel?.code)
    }

    private suspend fun BookingViewModel.submitPayment(model: PaymentMethodType, checked: Boolean) {
        // Cash cannot be unset as default. The user gets a toast instead.
        if (model.paymentMethod == PaymentMethod.CASH && !checked) {
            applyBookingStatusFor(ToastMessage.BlackToast02)
            return
        }

        val result =
            locationStore.executeSafely(
                SetDefaultPaymentMethodUseCase.SetDefaultPaymentParam(
                    isSelected = checked,
                    paymentModel = model
                )
            )

        // On failure nothing happens and the list is not reloaded.
        when (result) {
            is Resource.SuccessState -> {
                // Unsetting a default shows a toast before the list is reloaded.
                if (!checked) {
                    applyBookingStatusFor(ToastMessage.BlackToast04)
                }

                loadPaymentMethods()
            }
            else -> Unit
        }
    }
}
