package app.booking2

import app.locale.PaymentMethod
import app.pay.usecase.SetDefaultPaymentMethodUseCase
import app.payment2.PaymentSelectSheetState
import resource.Resource
import app.brarivel.ErrorMessage
import app.error.errorBodyResponse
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
import android.app.Activity
import app.booking.address.MapSize
import app.booking.coachmark.CoachMarkStep
import app.payment2.PaymentAvailability
import app.product.ui.ProductFilter
import app.product.ui.ProductInfoOpenUiState
import app.payment2.PaymentMethodSelection
import app.product.ui.ProductFilterUiModel
import app.product.ui.ProductListState
import app.product.ui.ProductUiModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import io.cyvenor.tada.rider.view.order.payment_manage.PaymentManageActivity
import io.cyvenor.tada.rider.view.pay.AddCardActivity
import io.cyvenor.tada.rider.view.voucher.VoucherActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class BookingViewModel(
    private val checkCorpOneTimeCodeUseCase: ok.CheckCorpOneTimeCodeUseCase,
    private val paymentMethodListUseCase: app.pay.usecase.PaymentMethodListUseCase,
    private val fusedLocationProviderClient: app.location4.FusedLocationProviderClient2,
    private val preference: app.preferences.PreferenceStorage,
    private val locationStore: SetDefaultPaymentMethodUseCase,
    private val deletePaymentMethod: app.pay.usecase.DeletePaymentMethod,
    private val bookingRepository: booking.BookingRepository,
    private val initialBookingInfoUseCase: app.booking3.InitialBookingInfoUseCase,
    private val rideListMapper: app.product.ui.RideListMapper,
    private val priceFormatter: app.pricing.PriceFormatter,
    private val accountApi: app.data.AccountApi,
) : BaseViewModel() {
    private val _uiState = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * The booking screen on top of the flow's navigation.
     */
    private var currentBookingRoute: BookingRoute? = null

    fun updateCurrentRoute(route: BookingRoute) {
        currentBookingRoute = route
        if (route == BookingRoute.Book) _uiState.update { it.copy(isMapBlocked = false) }
    }

    /** The search opens over the map: the map is blocked until the booking screen is shown again; the event that opened it is spent. */
    fun showMapBlock() {
        _uiState.update { it.copy(isMapBlocked = true, locationSearchClickedEvent = null) }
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
        _uiState.update { it.copy(initialCameraLatLng = latLng) }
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
                            checkedPurposeType = brariVel.ongoingPurposeType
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
                        isTripTagValid = isTagSelected,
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
                    selectedPaymentMethod = PaymentMethodType.toModel(paymentMethodModel),
                    paymentDetailViewVisible = false,
                    corporateDisabledReason = emptySet()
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

    // The booking screen's handlers (BookingScreenKt), each on the slot of the content it fills

    /** The one-time code typed last; a newer one cancels the pending check. */
    private var oneTimeCodeJob: Job? = null

    /** Smart call info: opens the smart call confirmation. */
    fun onBackClicked() = openSmartCall()

    /** Smart call check box. */
    fun setLoading(isChecked: Boolean) {
        _uiState.update { it.copy(isSmartCallChecked = isChecked) }
    }

    fun selectProductFilter(filter: ProductFilterUiModel) {
        _uiState.update { it.copy(selectedProductFilter = filter.type) }
    }

    /** A product of the list was chosen: it becomes the selected one. */
    fun loadProductInfo(product: ProductUiModel, destinationPlaceholder: String) {
        _uiState.update {
            it.copy(
                selectedProductCode = product.code,
                isProductSelected = true,
            )
        }
    }

    /** The info of a product was asked for: it is selected and its info sheet opens. */
    fun selectProduct(product: ProductUiModel, destinationPlaceholder: String) {
        loadProductInfo(product, destinationPlaceholder)
        _uiState.update { it.copy(productInfoOpenUiState = ProductInfoOpenUiState.Visible(product)) }
    }

    /** Payment row: opens the payment selection sheet. */
    fun finishBookingSelection() {
        _uiState.update { it.copy(paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(isVisible = true)) }
    }

    /** Set time row: opens the reservation time sheet. */
    fun clearError() = openSetTime()

    /** Voucher row: asks the screen to open the voucher chooser. */
    fun retryLocation() {
        _uiState.update {
            it.copy(
                voucherClickedEvent = coupon.voucher.VoucherChooserParams(
                    deliveryRide = null,
                    ride = null,
                    paymentMethod = it.getSelectedPaymentMethod()?.paymentMethod?.name,
                    creditCardIssuer = null,
                    paymentItemUuid = it.uuid.ifEmpty { null },
                    usingCouponCode = it.selectedCouponCode,
                )
            )
        }
    }

    /** More row: opens the more menu (note, live location). */
    fun startLocationFlow() = openMoreMenu()

    /** Book button. */
    fun relocateToCurrentPosition(activity: Activity?) = confirmBooking(activity, null)

    /** My trip route button toggles the route on the map. */
    fun resetMapState() {
        _uiState.update { it.copy(isMyTripRouteVisible = !it.isMyTripRouteVisible, updateCamera = true) }
    }

    fun selectProductOption(state: ProductListState) {
        _uiState.update { it.copy(productListState = state) }
    }

    /** Back on the booking screen: leaves it. */
    fun requestPriceEstimate() {
        _uiState.update { it.copy(backScreen = true) }
    }

    fun openPlaceSearch(type: SearchPlaceType) {
        _uiState.update {
            it.copy(
                locationSearchClickedEvent = LocationSearchEvent(
                    type = type,
                    unsupportedRegion = false,
                    errorMessage = null,
                )
            )
        }
    }

    // An address label was tapped: the search of that place type opens.
    fun selectPlace(type: SearchPlaceType) = openPlaceSearch(type)

    // An address label measured its padding; the map keeps its markers clear of it.
    fun putMapPadding(type: SearchPlaceType, padding: app.booking.address.Padding) {
        _uiState.update { it.copy(addressPaddingMap = HashMap(it.addressPaddingMap).apply { put(type, padding) }) }
    }

    /** The pick-up label was tapped: the pick-up search opens on that place. */
    fun openPlaceSearch(location: LocationInfoModel) {
        _uiState.update {
            it.copy(
                locationSearchClickedEvent = LocationSearchEvent(
                    type = SearchPlaceType.PICKUP,
                    unsupportedRegion = false,
                    errorMessage = null,
                    query = location.name,
                )
            )
        }
    }

    /** Coach mark: back one step. */
    fun resetCancellation() {
        _uiState.update {
            it.copy(bookingCoachMarkUiState = it.bookingCoachMarkUiState.run { copy(currentIndex = (currentIndex - 1).coerceAtLeast(0)) })
        }
    }

    /** Coach mark: next step. */
    fun handleCancellationResponse() {
        _uiState.update {
            it.copy(bookingCoachMarkUiState = it.bookingCoachMarkUiState.run { copy(currentIndex = (currentIndex + 1).coerceAtMost(lastIndex)) })
        }
    }

    /** Coach mark: finished; no step is left to show. */
    fun confirmCancellation() {
        _uiState.update {
            it.copy(bookingCoachMarkUiState = it.bookingCoachMarkUiState.copy(currentIndex = it.bookingCoachMarkUiState.lastIndex + 1))
        }
    }

    /** Coach mark: skipped, as when finished. */
    fun clearTripConfirmation() = confirmCancellation()

    fun onCoachMarkStepChanged(step: CoachMarkStep) {
        val index = uiState.value.bookingCoachMarkUiState.coachMarkList.indexOf(step)
        if (index < 0) return
        _uiState.update { it.copy(bookingCoachMarkUiState = it.bookingCoachMarkUiState.copy(currentIndex = index)) }
    }

    /** The map area left above the sheet changed. */
    fun onMapEvent(mapSize: MapSize) {
        _uiState.update { it.copy(mapSize = mapSize, updateCamera = true) }
    }

    /** Child friendly info: opens the junior info. */
    fun advanceBooking() = openJuniorInfo()

    /** Child friendly check box. */
    fun setFilterDialogVisible(isChecked: Boolean) {
        _uiState.update { it.copy(isChildFriendlyChecked = isChecked) }
    }

    // The handlers of the booking screen's sheets and dialogs (PopularProductContent)

    /** The payment row of the footer: the payment sheet opens on the given method. */
    fun onPaymentTypeClicked(paymentMethod: PaymentMethodModel) {
        _uiState.update {
            it.copy(paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(isVisible = true, paymentMethod = paymentMethod))
        }
    }

    /** The payment method screen answered: the method chosen there (null: none) is applied. */
    fun onPaymentMethodChosen(paymentMethod: PaymentMethodModel?) {
        viewModelScope.launch {
            applyPaymentMethod(paymentMethod, byUser = true)
            // A rider of a company then says what the trip is for (the purpose sheet of the payment sheet).
            if (paymentMethod != null && uiState.value.paymentSelectOpenUiState.brariVel.type != null) openPurposeSelection()
        }
    }

    /** Loading the payment methods failed; tried again. */
    fun retryRequest() {
        _uiState.update { it.copy(isPaymentMethodFailed = false) }
        viewModelScope.launch { loadPaymentMethods() }
    }

    /** A payment notice (reminder, maintenance, gateway, unavailable card) was seen. */
    fun selectPaymentChoice(choice: PaymentAvailability) {
        _uiState.update {
            when (choice) {
                is PaymentAvailability.Reminder -> it.copy(isPaymentReminderConsumed = true)
                is PaymentAvailability.Maintenance -> it.copy(isPaymentMaintenanceConsumed = true)
                is PaymentAvailability.GatewayUnAvailable -> it.copy(isPaymentGatewayUnavailableConsumed = true)
                PaymentAvailability.UnavailableCard -> it.copy(isPaymentUnavailableCardConsumed = true)
            }
        }
    }

    /** A method of the payment sheet was tapped; CMCB needs the bank's app on the device. */
    fun selectPaymentMethod(model: PaymentMethodType, isChipMongAppInstalled: Boolean) {
        if (model.paymentMethod == PaymentMethod.CMCB && !isChipMongAppInstalled) {
            _uiState.update { it.copy(isChipMongPayWarningVisible = true) }
            return
        }
        viewModelScope.launch { selectPaymentMethod(model) }
    }

    fun dismissProductInfo() {
        _uiState.update { it.copy(productInfoOpenUiState = ProductInfoOpenUiState.Hidden) }
    }

    fun showExitDialog() {
        _uiState.update { it.copy(isExitDialogVisible = true) }
    }

    fun dismissDeletePayment() {
        _uiState.update { it.copy(paymentToDelete = null) }
    }

    fun applyPromotionCode(code: String) {
        _uiState.update { it.copy(selectedCouponCode = code, unselectCoupon = false) }
        viewModelScope.launch { updateBookingSelection(couponCode = code) }
    }

    fun onErrorMessageShown(message: ToastMessage) {
        _uiState.update { if (it.errorMessage == message) it.copy(errorMessage = null) else it }
    }

    fun openPaymentSettings(activity: Activity?) {
        activity ?: return
        activity.startActivity(PaymentManageActivity.createIntent(activity))
    }

    /** A card kind of the card menu was chosen: the card is added on its screen. */
    fun selectCardMenu(menu: PaymentMethod, activity: Activity?) {
        _uiState.update { it.copy(cardMenuList = null) }
        activity ?: return
        activity.startActivity(AddCardActivity.createIntent(activity))
    }

    /** The more menu was saved: the note for the driver and whether the live location is shared. */
    fun updateNote(note: String, isChecked: Boolean) {
        _uiState.update {
            it.copy(moreOpenUiState = it.moreOpenUiState.copy(isVisible = false, note = note, shareLiveLocation = isChecked))
        }
    }

    fun dismissNote() = dismissMoreMenu()

    /** The selected payment method expired: the rider renews it in the payment settings. */
    fun renewPayment(activity: Activity?) {
        dismissExpiredDialog()
        openPaymentSettings(activity)
    }

    fun openBookingFeeInfo() {
        _uiState.update { it.copy(bookingFeeInfoOpenUiState = it.bookingFeeInfoOpenUiState.copy(isVisible = true)) }
    }

    fun openSetTime() {
        _uiState.update { it.copy(setTimeOpenUiState = it.setTimeOpenUiState.copy(isVisible = true)) }
    }

    fun updateParameter(parameter: BookingParameter.Booking) {
        _uiState.update { it.copy(param = parameter, pickUp = parameter.pickUp, destinations = parameter.destinations) }
        // the trip again after its driver cancelled it (the map's cancel type): the page says so
        if (parameter.prevBookingInfo?.cancelType == io.cyvenor.tada.rider.data.payment.booking.CancelType.DriverCancelled) {
            _uiState.update { it.copy(expiredUiState = app.ui.errordialog.ErrorState.Failed(app.ui.errordialog.PaymentErrorType.DriverCancelled)) }
        }
        // a time chosen before the page opened (the home tab's schedule sheet) books a reservation
        if (parameter.reservationDate != null) selectPickUpTime(parameter.reservationDate) else loadProductsJob = viewModelScope.launch { loadProducts() }
    }

    /**
     * The booking info of the page's city for the pick-up through the destinations: the products
     * with their fares for the route and the rider's payment method (picked or saved), the
     * product the page's parameter prefers (unless one is selected), and what the city allows
     * (reservations, smart call).
     */
    private suspend fun loadProducts() {
        val state = uiState.value
        val pickUp = state.pickUp ?: return
        if (state.destinations.isEmpty()) return
        val param = state.param
        val reservationTime = state.setTimeOpenUiState.savedReservationTime
        val result = initialBookingInfoUseCase(
            app.booking3.InitialBookingInfoUseCase.Param(
                pickUp = app.domain.model.Coordinates(pickUp.latitude, pickUp.longitude),
                destinations = state.destinations.map { app.domain.model.Coordinates(it.latitude, it.longitude) },
                dateTime = org.joda.time.DateTime.now().toString(),
                // the method the rider picked, else the saved one
                paymentMethod = state.getSelectedPaymentMethod()?.let(app.mapper2.PaymentMethodDomainMapper()::toDomain),
                couponCode = state.selectedCouponCode,
                isSmartCall = state.isSmartCallChecked,
                reservationStartTime = reservationTime,
                preferredCarDomainType = param?.carType?.let(app.payment.VehicleCategory::fromCode),
                preferredProductDomainType = param?.productType?.let(app.payment.ServiceType::fromCode),
                preferredProductCode = param?.productCode,
                preferredRiderOptionDomainType = param?.riderOptionType?.let { app.payment.SeatOption.valueOf(it.name) },
                preferredProductId = param?.productId,
                isStudentFleet = param?.isStudentFleet == true,
                region = app.domain.model.Country.fromCountryCode(param?.region) ?: state.region,
                city = app.domain.model.City2.find(param?.city) ?: state.city,
            )
        )
        // A rider of a company picks the trip's purpose by its rules (the tags, whether a reason is needed).
        val corporate = accountApi.getCorporate() ?: runCatching { accountApi.getUserSettings().corporate }.getOrNull()
        if (corporate != null) updateBrariVel {
            it.copy(
                type = corporate.paymentType,
                tripTagList = corporate.customizationRule?.tripTags.orEmpty(),
                isTripReasonRequired = corporate.customizationRule?.reasonInputRequired == true,
                isOneTimeCodeRequired = corporate.onetimeCodeRequired == true,
            )
        }
        // choices made while this loaded have cancelled it: their own loading fills the page
        currentCoroutineContext().ensureActive()
        when (result) {
            is app.error.BookingOutcome.Success -> {
                val info = result.data
                val items = rideListMapper.toRideItems(
                    info.products, org.joda.time.DateTime.now(), info.routes, state.selectedCouponCode,
                    state.isSmartCallChecked, reservationTime != null, false, false, info.paymentMethod.paymentMethod, priceFormatter,
                )
                _uiState.update {
                    it.copy(
                        region = info.region,
                        city = info.city,
                        products = info.products,
                        routes = info.routes.orEmpty(),
                        productList = items,
                        selectedProductCode = it.selectedProductCode.ifEmpty { info.defaultProductCode.orEmpty() },
                        isSetTimeVisible = info.isAdvBookingAvailable,
                        isSmartCallAvailableLocation = info.isSmartCallAvailable,
                        bookingStatus = BookingStatus.Book,
                        // the method the fares are for, until the rider picks another
                        paymentSelectUiState = (it.paymentSelectUiState as? PaymentSelectSheetState.Visible)
                            ?: PaymentSelectSheetState.Visible(buildPaymentState(
                                app.mapper2.PaymentMethodModelMapper().toPaymentMethodModel(info.paymentMethod),
                                corporate?.let { _ -> it.paymentSelectOpenUiState.brariVel.checkedPurposeType },
                            )),
                    )
                }
            }

            is app.error.BookingOutcome.BookingFailure ->
                _uiState.update { it.copy(errorMessage = ToastMessage.CustomError(result.error?.message.orEmpty())) }

            app.error.BookingOutcome.BookingIdle -> Unit
        }
    }

    /** A reservation time was picked (null: ride now). */
    fun selectPickUpTime(reservationTime: String?) {
        _uiState.update {
            it.copy(
                setTimeOpenUiState = it.setTimeOpenUiState.copy(isVisible = false, savedReservationTime = reservationTime),
                reservationDate = reservationTime?.let { org.joda.time.DateTime(it) }?.let { time -> uistate.OptionLabel(time.toString("MMM d"), time.toString("HH:mm")) },
            )
        }
        viewModelScope.launch { updateBookingSelection() }
    }

    fun selectCoupon(model: CouponModel?) {
        viewModelScope.launch { applyCoupon(model) }
    }

    fun openCouponList(activity: Activity?) {
        activity ?: return
        activity.startActivity(VoucherActivity.createIntent(activity, uiState.value.selectedCouponCode))
    }

    fun dismissCouponList() {
        _uiState.update { it.copy(voucherClickedEvent = null) }
    }

    /**
     * Books the selected product from the pick-up through the destinations with the selected
     * payment method, coupon, note and trip purpose; the booked ride is shown, a failure as a toast.
     * A reservation time makes it a reserved ride. A one-time code given here wins over the
     * one typed in the purpose sheet.
     */
    fun confirmBooking(activity: Activity?, oneTimeCode: String?) {
        val state = uiState.value
        val pickUp = state.pickUp ?: return
        val product = state.getSelectedMethod() ?: return
        val brariVel = state.paymentSelectOpenUiState.brariVel
        val isBusiness = brariVel.checkedPurposeType == PurposeType.Business
        val locationInfoMapper = app.mapper2.LocationInfoMapper()
        val locations = (listOf(pickUp) + state.destinations).map { locationInfoMapper.map(it) }
        val reservationTime = state.setTimeOpenUiState.savedReservationTime
        viewModelScope.launch {
            runCatching {
                bookingRepository.bookRide(
                    isSmartCall = state.isSmartCallChecked,
                    locationInfoList = locations,
                    estimatedFare = product.price?.ridePrice,
                    fareShareLegId = product.code,
                    rideType = if (reservationTime != null) io.cyvenor.tada.rider.data.legacy.app.RideType.RESERVED_RIDE else io.cyvenor.tada.rider.data.legacy.app.RideType.BASE_RIDE,
                    pickupLocation = locations.firstOrNull()?.let { app.domain.model.Coordinates(it.latitude, it.longitude) },
                    businessPurpose = brariVel.tripReason.takeIf { isBusiness }?.ifEmpty { null },
                    oneTimeCode = oneTimeCode ?: brariVel.oneTimeCode.ifEmpty { null },
                    paymentMethodCode = state.getSelectedPaymentMethod()?.paymentMethod?.code,
                    // the card (or ABA account) picked, by its id
                    paymentItemUuid = state.getSelectedPaymentMethod()?.takeIf { it is PaymentMethodModel.Card || it is PaymentMethodModel.AbaPay }?.id,
                    discountFare = null,
                    options = product.availableOptions,
                    riderNote = state.note,
                    source = null,
                    sourcePlaceId = pickUp.placeId,
                    destinationPlaceId = state.destinations.lastOrNull()?.placeId,
                    destinationTitle = state.destinations.lastOrNull()?.name,
                    destinationAddress = state.destinations.lastOrNull()?.subName,
                    sourceTitle = pickUp.name,
                    reservationRideStartTime = reservationTime,
                    corpTripTag = brariVel.selectedTripTag.takeIf { isBusiness },
                )
            }.onSuccess { ride ->
                val rideModel = app.mapper2.DomainToRideMapper().toRideModel(ride)
                // a reservation is confirmed with its time; a ride now waits for its driver
                _uiState.update {
                    if (reservationTime != null) it.copy(confirmedAdvBooking = reservationTime)
                    else it.copy(bookedRide = RideState.WaitDriver(rideModel, false))
                }
            }.onFailure { error ->
                // the server's reason, as the app's error reading takes it from the error body
                val reason = (error as? retrofit2.HttpException)?.errorBodyResponse()?.message
                _uiState.update { it.copy(errorMessage = ToastMessage.CustomError(reason ?: error.message.orEmpty())) }
            }
        }
    }

    fun dismissBookingConfirmation() {
        _uiState.update { it.copy(bookedRide = null) }
    }

    /** The reservation clashes with another one: the reservation time is dropped. */
    fun cancelAdvanceBooking() {
        _uiState.update {
            it.copy(isAdvBookingConflicted = false, setTimeOpenUiState = it.setTimeOpenUiState.copy(savedReservationTime = null), reservationDate = null)
        }
    }

    /** The reservation clashes with another one: the rider keeps it. */
    fun continueAdvanceBooking() {
        _uiState.update { it.copy(isAdvBookingConflicted = false) }
    }

    /** Trip purpose sheet: the trip reason typed. */
    fun updatePassengerName(reason: String) {
        updateBrariVel { it.copy(ongoingTripReason = reason) }
    }

    /** Trip purpose sheet: the corporate one-time code typed; it is checked once typing pauses. */
    fun updatePassengerPhone(code: String) {
        updateBrariVel { it.copy(ongoingOneTimeCode = code) }
        oneTimeCodeJob?.cancel()
        oneTimeCodeJob = viewModelScope.launch { delayedStateUpdate(code) }
    }

    fun selectPurpose(purposeType: PurposeType) {
        updateBrariVel { it.copy(ongoingPurposeType = purposeType) }
    }

    /** Trip purpose sheet: the index of the trip tag picked. */
    fun selectTimeSlot(index: Int) {
        updateBrariVel { it.copy(ongoingSelectedTripTagIndex = index) }
    }

    fun openPurposeSelection() {
        _uiState.update { it.copy(paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(isBrariVelSelected = true)) }
    }

    /** The corporate check box of the payment sheet. */
    fun setPurposeRequired(isChecked: Boolean) {
        _uiState.update { it.copy(paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(isCorporateChecked = isChecked)) }
    }

    /**
     * The purpose dialog's confirm: the tag and reason are checked as the payment sheet's confirm
     * checks them; once they hold, the purpose is kept and the payment row shows it.
     */
    fun confirmPurposeSelection() {
        viewModelScope.launch {
            // the payment method screen, closed before the purpose sheet opened, stays closed
            val visible = uiState.value.paymentSelectOpenUiState.isVisible
            applyPaymentMethod(null)
            _uiState.update { it.copy(paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(isVisible = visible)) }
            if (!uiState.value.paymentSelectOpenUiState.isBrariVelSelected) applyPaymentMethod(null)
        }
    }

    fun dismissPurposeSelection() {
        _uiState.update { it.copy(paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(isBrariVelSelected = false)) }
    }

    fun openPaymentDetails(model: PaymentMethodType) {
        _uiState.update {
            it.copy(paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(paymentDetail = model, paymentDetailViewVisible = true))
        }
    }

    /** The default switch of a payment method. */
    fun setPaymentEnabled(model: PaymentMethodType, isChecked: Boolean) {
        viewModelScope.launch { submitPayment(model, isChecked) }
    }

    /** Asks to confirm the deletion of a payment method. */
    fun deletePayment(model: PaymentMethodType) {
        _uiState.update { it.copy(paymentToDelete = model) }
    }

    fun setDefaultPayment(model: PaymentMethodType) {
        viewModelScope.launch { submitPayment(model, true) }
    }

    fun dismissChangePayment() {
        _uiState.update { it.copy(isChangePaymentOpened = false) }
    }

    /** The reservation's payment is changed: the payment sheet opens for it. */
    fun confirmChangePayment() {
        _uiState.update {
            it.copy(
                isChangePaymentOpened = false,
                paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(isVisible = true, isChangePaymentMethodForAdvBooking = true),
            )
        }
    }

    /** The booking screen was left: its one-shot events are cleared. */
    fun onScreenClosed() {
        _uiState.update { it.copy(backScreen = false, isExitDialogVisible = false, locationSearchClickedEvent = null) }
    }

    fun openHelp() {
        _uiState.update { it.copy(isHelpVisible = true) }
    }

    fun dismissHelp() {
        _uiState.update { it.copy(isHelpVisible = false) }
    }

    fun openBookingReview() {
        _uiState.update { it.copy(bookingReview = true) }
    }

    fun dismissBookingReview() {
        _uiState.update { it.copy(bookingReview = false) }
    }

    fun openPaymentMethodRegistration(activity: Activity?) {
        activity ?: return
        activity.startActivity(AddCardActivity.createIntent(activity))
    }

    private fun updateBrariVel(transform: (app.brarivel.BrariVelUiState) -> app.brarivel.BrariVelUiState) {
        _uiState.update {
            it.copy(paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(brariVel = transform(it.paymentSelectOpenUiState.brariVel)))
        }
    }

    // The view model's own steps its payment handlers call

    /** The payment shown on the booking screen; a purpose type makes it a trip with a purpose. */
    private fun buildPaymentState(
        paymentMethod: PaymentMethodModel,
        purposeType: PurposeType? = null,
    ): PaymentMethodSelection =
        if (purposeType == null) PaymentMethodSelection.WithoutPurpose(paymentMethod)
        else PaymentMethodSelection.WithPurpose(purposeType, paymentMethod)

    /** Shows the message on the booking screen. */
    private fun applyBookingStatusFor(message: ToastMessage) {
        _uiState.update { it.copy(errorMessage = message) }
    }

    /**
     * The card chosen for a reservation must still be valid at the reservation's month; an expired
     * card (or one expiring before then) is refused and the unavailable card warning shows.
     */
    private fun validatePayment() {
        val card = (uiState.value.getSelectedPaymentMethod() as? PaymentMethodModel.Card)?.card ?: return
        val reservation = uiState.value.setTimeOpenUiState.savedReservationTime
            ?.let { runCatching { org.joda.time.DateTime(it) }.getOrNull() }
            ?: org.joda.time.DateTime.now()
        val expYear = card.expYear.toIntOrNull()
        val expMonth = card.expMonth.toIntOrNull()
        val expiresBefore = expYear != null && expMonth != null &&
            (expYear * 12 + expMonth) < (reservation.year * 12 + reservation.monthOfYear)
        if (card.isExpired || expiresBefore) {
            _uiState.update { it.copy(isPaymentMethodFailed = true, isUnavailableCardWarningVisible = true) }
        }
    }

    /**
     * The rider's choices (payment, coupon, time) changed: the booking takes them, and the
     * products are updated for them once.
     */
    private fun updateBookingSelection(couponCode: String? = uiState.value.selectedCouponCode) {
        _uiState.update { it.copy(selectedCouponCode = couponCode, updateBookingConsumed = false) }
        loadProductsJob?.cancel()
        loadProductsJob = viewModelScope.launch { loadProducts() }
    }

    /** The products loading for the rider's latest choices; newer choices cancel it. */
    private var loadProductsJob: Job? = null

    // The steps of the view model that reach the server

    /**
     * The deletion asked for was confirmed: the method is deleted (a default one gives way to cash
     * first), the deleted one is reported and the list reloaded; on failure the list stays.
     */
    fun confirmDeletePayment() {
        val model = uiState.value.paymentToDelete ?: return
        _uiState.update { it.copy(paymentToDelete = null) }
        viewModelScope.launch {
            val result = deletePaymentMethod.executeSafely(app.pay.usecase.DeletePaymentMethod.Param(model, model.isDefault))
            if (result is resource.Resource.Success) {
                _uiState.update { it.copy(deletedPaymentMethod = model) }
                loadPaymentMethods()
            }
        }
    }

    /** The booking screen's camera update has been handed to the map. */
    fun clearPromoCode() = clearMapPadding()

    /** Checks a corporate one-time code for the selected product's fare; null when it holds. */
    private suspend fun runCheckCodeAvailable(code: String): ErrorMessage? {
        val state = uiState.value
        // Without the rider's corporate account the code can't be verified.
        val corporateId = state.corpId ?: return app.brarivel.Invalid(null)
        val product = state.getSelectedMethod()
        val price = product?.price
        val param = io.cyvenor.tada.rider.data.legacy.easiway.params.CheckCodeAvailableParam(
            code = code,
            corporateId = corporateId,
            userId = preference.getUserId(),
            ridePrice = price?.ridePrice ?: 0.0,
            currency = price?.currency.orEmpty(),
            carType = product?._carType ?: 0,
            fareType = product?._fareType,
        )
        return when (val result = checkCorpOneTimeCodeUseCase.execute(param)) {
            is resource.Resource.Success -> if (result.data.available) null else app.brarivel.Invalid(null)
            is resource.Resource.DataResultError -> app.brarivel.Invalid(result.data?.message)
            else -> app.brarivel.Invalid(null)
        }
    }

    /** The payment methods of the selected product for the payment sheet. */
    private suspend fun loadPaymentMethods() {
        val state = uiState.value
        val openState = state.paymentSelectOpenUiState
        val result = paymentMethodListUseCase.executeSafely(
            app.pay.usecase.PaymentMethodListUseCase.Param(
                product = openState.product,
                paymentList = state.getSelectedMethod()?.lowercasePaymentMethods().orEmpty()
                    .mapNotNull { payment3.PaymentMethod2.PaymentMethodTypeMapper.fromValue(it) },
                staticDisabledPaymentList = emptyList(),
                couponAvailablePaymentList = openState.couponAvailablePaymentMethods.map { it.paymentMethod },
                isStudentFleet = openState.isStudentFleet,
                selectedPaymentMethods = openState.paymentMethod,
                fusedLocationProviderClient = fusedLocationProviderClient,
            )
        )
        when (result) {
            is resource.Resource.Success -> _uiState.update {
                it.copy(
                    isPaymentMethodFailed = false,
                    paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(
                        paymentList = result.data.paymentMethodTypeList.map { type ->
                            app.inject.PaymentMethodUiModel(type.mainText.orEmpty(), type, result.data.tooltipText)
                        },
                        selectedPaymentMethod = result.data.selectedPaymentMethod,
                    ),
                )
            }

            else -> _uiState.update { it.copy(isPaymentMethodFailed = true) }
        }
    }
}

// The trip purpose rules in the call form the view model uses (the state passed, not as receiver)
private fun isTripReasonNeeded(state: app.brarivel.BrariVelUiState): Boolean = state.isTripReasonNeeded()

private fun isTripTagNeeded(state: app.brarivel.BrariVelUiState): Boolean = state.isTripTagNeeded()

// The default payment param in the form the view model builds it (the switch's state, the method)
private fun SetDefaultPaymentMethodUseCase.Companion.SetDefaultPaymentParam(
    isSelected: Boolean,
    paymentModel: PaymentMethodType,
): SetDefaultPaymentMethodUseCase.Param =
    SetDefaultPaymentParam(newPaymentMethodType = paymentModel, reverseDefaultPayment = isSelected, isNeedToUpdate = true)
