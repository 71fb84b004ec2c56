/*
 * Drives a ride-booking home screen by turning screen events into state changes and one-shot
 * effects, and builds the screen's state from many use cases. The main load checks location first,
 * then the service region, then the region and booking config. Only after that does it fetch user,
 * banners, MelvoRix, saved places, recent destinations and the current ride in parallel, folding
 * them into one HomeState. locationState keeps the latest booking config for reservation checks
 * and fee text. Refreshes fetch in holding mode and apply the result later: OnRefresh parks it in
 * callbackFlow until OnResumePendingAction, while pullToRefresh queues it on pendingActions.
 */
package home

import android.content.Context
import androidx.lifecycle.viewModelScope
import me.BannerCardUiState
import ride.CheckFreeCancelCountUseCase
import com.ibm.icu.text.RuleBasedNumberFormat
import el.CarType
import app.locale.Currency2 as CurrencyUnit
import payment3.CardBrand2
import app.locale.OrderStatus as MatchStatus
import payment3.PaymentMethod2 as PaymentMethodKind
import app.locale.AccountType as RideProfile
import app.locale.ServiceType
import commonmodel.VehicleClass
import app.booking.ui2.AdvancedBookingUiState
import app.pricing.PriceFormatter
import app.service.model.AvailableConfigDomainModel
import app.service.model.RoutePointType
import app.usecase2.RegionRideUseCase
import homeusecase.GetBannerUseCase
import homeusecase.GetLocationUseCase
import io.cyvenor.tada.rider.data.location.api.LocationServiceDisabledException
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.map.toLocation
import io.cyvenor.tada.rider.model.region.City
import io.cyvenor.tada.rider.model.region.Region
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import app.util.LocationState as LocationStatus
import app.mvi.BaseMviViewModel
import notserviced.NotServicedReason
import org.joda.time.DateTime
import payment.selection.PaymentSelectOpenUiState
import payment.getName
import app.payment.ui2.PaymentMethodUiModel
import app.inject.sortPaymentMethods
import app.services.selection.ServiceProductUiState
import app.services.selection.ServiceType as ProductType
import app.syrolix.SyroLixData
import regionmodel.GeoPoint
import app.error.BookingOutcome
import app.trip.ui2.DisplayText as RideCardAddress
import app.trip.ui2.TripCardParam as RideCardUiModel
import app.domain.CardDomainModel as CardInfo
import ridemodel.SyroLix
import ridemodel.SyroLixPoint
import app.domain.SavedPlaceType
import ridemodel.toDisplayText
import ridemodel.waypoints
import ridemodel.service
import ridemodel.serviceTypeId
import ridemodel.carTypeId
import ridemodel.imageKey
import ridemodel.labelKey
import ridemodel.descriptionKey
import app.placetype.PlaceListItem
import app.place2.CheckServiceRegionUseCase
import usecase.CheckLocationEnabledUseCase
import app.pay.usecase.DeletePaymentMethod as DeletePaymentMethodUseCase
import favorite.FavoriteSpotsCheckUseCase
import usecase.GetCardMenuListUseCase
import app.usecase3.GetCreditCardsUseCase
import usecase.GetCurrentRideUseCase
import usecase.GetDefaultCardForAdvUseCase
import usecase.GetDefaultPaymentMethodUseCase
import app.usecase3.PaymentMethodSelector as GetPaymentMethodForAdvUseCase
import usecase.GetRecentDestinationsUseCase
import app.pay.usecase.SetDefaultPaymentMethodUseCase
import app.usecase3.UpdatePaymentUseCase as UpdatePaymentMethodUseCase
import app.banner.UserBanner as UserInfoUiModel
import usecase.GetUserUseCase
import util.isLocationEnabled
import viewmodel.launchTask
import viewmodel.request
import app.base2.BaseViewModel
import app.domain.CurrentRideDomainModel
import app.domain.RiderMelvoRixDomainModel
import app.service.model.RegionDomainModel
import app.usecase2.InboxBannerTag
import app.usecase2.InboxBannerUseCase
import app.usecase3.CurrentRideUseCase
import app.usecase3.PaymentMethodsUseCase
import app.usecase3.PaymentResetUseCase
import app.usecase3.MelvoRixUseCase
import app.usecase3.PlacesUseCase
import app.usecase3.RideRegionUseCase
import io.cyvenor.tada.rider.data.legacy.app.PaymentStatus
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import kotlinx.coroutines.flow.MutableSharedFlow
import usecase.UsersUseCase
import io.cyvenor.tada.rider.view.main.MapEvent

/**
 * Two use case types are injected twice: getSavedPlacesUseCase and placesUseCase are both
 * PlacesUseCase, and getMelvoRixUseCase and pinnedUseCase are both MelvoRixUseCase. The main load
 * reads the first of each pair, and the fetch…Async helpers near the end read the second. context
 * is only used to ask whether device location is on.
 */
class BookingViewModel(
    private val context: Context,
    private val getBannerUseCase: GetBannerUseCase,
    private val getAvailableConfigUseCase: RegionRideUseCase,
    private val getSavedPlacesUseCase: PlacesUseCase,
    private val getRecentDestinationsUseCase: GetRecentDestinationsUseCase,
    private val getCurrentRideUseCase: GetCurrentRideUseCase,
    private val getUserUseCase: GetUserUseCase,
    private val getMelvoRixUseCase: MelvoRixUseCase,
    private val getRegionUseCase: GetRegionUseCase,
    private val getCreditCardsUseCase: GetCreditCardsUseCase,
    private val getDefaultCardForAdvUseCase: GetDefaultCardForAdvUseCase,
    private val checkFreeCancelCountUseCase: CheckFreeCancelCountUseCase,
    private val getCardMenuListUseCase: GetCardMenuListUseCase,
    private val getPaymentMethodForAdvUseCase: GetPaymentMethodForAdvUseCase,
    private val deletePaymentMethodUseCase: DeletePaymentMethodUseCase,
    private val setDefaultPaymentMethodUseCase: SetDefaultPaymentMethodUseCase,
    private val favoriteSpotsCheckUseCase: FavoriteSpotsCheckUseCase,
    private val checkServiceRegionUseCase: CheckServiceRegionUseCase,
    private val getDefaultPaymentMethodUseCase: GetDefaultPaymentMethodUseCase,
    private val updatePaymentMethodUseCase: UpdatePaymentMethodUseCase,
    private val getLocationUseCase: GetLocationUseCase,
    private val checkLocationEnabledUseCase: CheckLocationEnabledUseCase,
    private val priceFormatter: PriceFormatter,
    private val placesUseCase: PlacesUseCase,
    private val rideUseCase: CurrentRideUseCase,
    private val regionUseCase: RideRegionUseCase,
    private val bannerUseCase: InboxBannerUseCase,
    private val paymentUseCase: PaymentMethodsUseCase,
    private val usersUseCase: UsersUseCase,
    private val pinnedUseCase: MelvoRixUseCase,
    private val paymentResetUseCase: PaymentResetUseCase
) : BaseMviViewModel<HomeEvent, HomeState, ScreenEffect>(HomeEvent::class) {

    // Holds the booking config that fetchBookingState emits, and stays null until the first config
    // arrives. Readers fall back when it is null: reservations allow 0 minutes ahead, and the
    // booking fee reads as 0.0.
    private val locationState = MutableStateFlow<AvailableConfigDomainModel?>(null)


    // Deferred state application kept while a refresh holds its result
    private val callbackFlow = MutableStateFlow<(() -> Unit)?>(null)

    // Kotlin runs property initializers and init blocks in declaration order, so this first load
    // starts before pendingActions and its collector in the second init block exist. The load does
    // not touch them.
    init {
        // The first load shows no loading indicator. A disabled location moves the Initial screen
        // to LocationDisabled instead of fetching.
        requestHomeData(isLocationEnabled(context))
    }

    // A read-only view, so only fetchBookingState writes the config.
    private fun getLocationState() = locationState.asStateFlow()

    /* ────────────────────── Public Events ────────────────────── */
    fun reduce(event: HomeEvent) {
        // The screen's entry point. It goes through the same handleAction that dispatch uses for
        // events the view model raises itself.
        handleAction(event)
    }

    // Each branch either writes state through updateState, emits a ScreenEffect, or starts a load.
    // The when has an else, so events not listed are ignored.
    override fun handleAction(action: HomeEvent) {
        when (action) {
            HomeEvent.LoadRecentDestinations -> loadRecentDestinations()

            is HomeEvent.OnLocationPermissionResult -> {
                // The permission result is kept in isNetworkConnected. OnRefresh later passes that
                // field to requestHomeData as its location flag, so a denied grant makes the next
                // refresh take the location-disabled path.
                updateState { copy(isNetworkConnected = action.isGranted) }
                // The reload only happens when the screen is stuck on LocationDisabled and the
                // grant is positive. A grant on a loaded screen only records the flag.
                if (state.value.screenState is HomeState.ScreenState.LocationDisabled && action.isGranted) {
                    dispatch(HomeEvent.OnRequestHomeData)
                }
            }

            is MapEvent -> Unit

            is HomeEvent.OnBackPressed -> {
                // Back closes the innermost layer first, in this order: the booking-fee sheet,
                // then the reserved set-time sheet, then the all-products sheet. Only when none is
                // open does the screen finish.
                if (state.value.bookingFeeInfoOpenUiState.isOpen) {
                    closeBookingFeeInfo()
                } else if (state.value.setTimeOpenUiState.isReserved) {
                    resetSetTime()
                } else if (state.value.isAllProductOpen) {
                    dispatch(HomeEvent.OnAllProductClose)
                } else {
                    sendEffect(ScreenEffect.Finish)
                }
            }

            is HomeEvent.OnRequestHomeData -> requestHomeData(isLocationEnabled(context), isShowLoading = true)

            is HomeEvent.OnUpdateRegion -> updateRegionFromLocation()

            is HomeEvent.PullToRefresh -> pullToRefresh(action)

            is HomeEvent.OnRefresh -> requestHomeData(state.value.isNetworkConnected, isHolding = true) { fetchedState ->
                launchTask {
                    // emit on a MutableStateFlow just replaces its value. The lambda only runs
                    // when OnResumePendingAction invokes it.
                    callbackFlow.emit {
                        if (fetchedState != null) {
                            updateState(state) { fetchedState }
                        }
                    }
                }
            }

            is HomeEvent.OnResumePendingAction -> {
                // With nothing parked the resume does nothing. This is the normal case when no
                // OnRefresh has finished since the last resume.
                if (callbackFlow.value == null) {
                    return
                }
                // The parked state is applied first and cleared afterwards, so a later resume
                // finds null until another OnRefresh parks a new lambda.
                callbackFlow.value?.invoke()
                viewModelScope.launch {
                    callbackFlow.emit(null)
                }
            }

            is HomeEvent.OnDestinationClick -> sendEffect {
                // Opens destination search straight away, with the route point defaulting to the
                // destination.
                ScreenEffect.Navigation.RoutePoint(
                    pointType = RoutePointType.DESTINATION,
                    isDirectSearch = true,
                )
            }

            is HomeEvent.OnAdvancedBookingClick -> checkDefaultCardForAdvanceBooking()

            is HomeEvent.OnAdvPaymentError -> updateState {
                // Opens the advance-payment error dialog with the title, message and payment
                // carried by the event.
                copy(
                    advPaymentErrorOpenUiState = AdvPaymentErrorOpenUiState(
                        true,
                        action.title,
                        action.message,
                        action.payment
                    )
                )
            }

            is HomeEvent.OnAdvPaymentErrorDismiss -> updateState {
                // A fresh AdvPaymentErrorOpenUiState is the closed dialog with its defaults.
                copy(advPaymentErrorOpenUiState = AdvPaymentErrorOpenUiState())
            }

            // The card dialog for booking later: its button opens the payment methods, its other one closes it.
            HomeEvent.OnAlertDialogConfirm -> openPaymentMethods()

            // Routing through the dismiss event lets both ways of closing the dialog share one
            // path.
            HomeEvent.OnAlertDialogDismiss -> dispatch(HomeEvent.OnAdvPaymentErrorDismiss)

            is HomeEvent.OnSetTimeDismiss -> resetSetTime()

            is HomeEvent.OnReservationTimeSelected -> {
                // The least lead time comes from the stored config, or 0 if no config has loaded
                // yet.
                val minutes = getLocationState().value?.advanceMinutes ?: 0
                // For example, with advanceMinutes 60 and the time now 10:00, minTime is 11:00. A
                // reserveTime of 10:45 is before it and gets ReservationTooEarly(60), while 11:00
                // passes.
                val minTime = DateTime.now().plusMinutes(minutes)
                // The selected time is turned into a Joda DateTime before the comparison. A time
                // exactly at minTime is accepted.
                if (DateTime(action.reserveTime).isBefore(minTime)) {
                    // The effect carries the minute count so the screen can tell the rider the
                    // least lead time.
                    sendEffect { ScreenEffect.ReservationTooEarly(minutes) }
                } else {
                    // Dismissing first resets setTimeOpenUiState, so the sheet is closed before
                    // route search opens for the reservation.
                    dispatch(HomeEvent.OnSetTimeDismiss)
                    // The reservation keeps its chosen time and card into route search, and skips
                    // the NA default product.
                    sendEffect {
                        ScreenEffect.Navigation.RoutePoint(
                            pointType = RoutePointType.DESTINATION,
                            isNaDefaultProduct = false,
                            isDirectSearch = true,
                            reserveTime = action.reserveTime,
                            card = action.card,
                        )
                    }
                }
            }

            is HomeEvent.OnAdvPaymentMethodChange -> openPaymentMethods()

            is HomeEvent.OnPaymentSelectDismiss -> resetPaymentForm()

            is HomeEvent.OnAddCardClick -> request {
                // Without loaded region info, or with a region code Region.fromCode does not know,
                // the click does nothing.
                val regionInfo = state.value.regionInfo ?: return@request
                val region = Region.fromCode(regionInfo.regionCode) ?: return@request
                // The card menu choices depend on the region, so the result is passed straight
                // into the navigation effect.
                val result = getCardMenuListUseCase.execute(GetCardMenuListUseCase.Params(region))
                // Only the menu list from the result is handed to the screen.
                sendEffect { ScreenEffect.Navigation.CardMenu(result.menus) }
            }

            is HomeEvent.OnPaymentSelectOpen -> loadPaymentMethods()

            is HomeEvent.OnSetTimeOpen -> submitBooking(action.card)

            is HomeEvent.OnBookingFeeInfoClick -> loadBookingFeeInfo()

            is HomeEvent.OnBookingFeeInfoDismiss -> closeBookingFeeInfo()

            is HomeEvent.OnBannerClick -> sendEffect { ScreenEffect.Navigation.Banner(action.banner) }

            is HomeEvent.OnBannerSelected -> sendEffect {
                ScreenEffect.Navigation.NavToBannerDetail(action.selectedBannerType, action.selectedBannerContent)
            }

            is HomeEvent.OnBannerMoreClicked -> sendEffect { ScreenEffect.Navigation.NavToBannerList(action.bannerList) }

            is HomeEvent.OnMenuClick -> sendEffect { ScreenEffect.Navigation.Menu }

            is HomeEvent.OnProductClick -> {
                // The product's type picks one of three paths: the all-products sheet, express, or
                // the route search for pickup.
                when (val productType = action.product.type) {
                    // The flag is set before navigating so that back press can close the sheet
                    // through OnAllProductClose.
                    ProductType.AllProduct -> {
                        // isAllProductOpen maps to the state's isAllProductSheetVisible.
                        updateState { copy(isAllProductOpen = true) }
                        sendEffect { ScreenEffect.Navigation.AllProducts }
                    }

                    // Express goes to its own screen without reading region info.
                    ProductType.Express -> sendEffect { ScreenEffect.Navigation.Express }

                    else -> {
                        // This return leaves handleAction entirely, so a product click before
                        // region info loads has no effect.
                        val regionInfo = state.value.regionInfo ?: return
                        // Stays false for Student products and for regions Region.fromCode does
                        // not resolve.
                        var isNaDefaultProduct = false
                        // Student products never use the NA default product, whatever the region
                        // says.
                        if (productType != ProductType.Student) {
                            // The region's own isNaDefaultProduct flag decides the value for every
                            // other product.
                            val region = Region.fromCode(regionInfo.regionCode)
                            if (region != null && region.isNaDefaultProduct) {
                                isNaDefaultProduct = true
                            }
                        }
                        // Pickup is searched first, carrying the NA-default and student choices
                        // worked out above.
                        sendEffect {
                            ScreenEffect.Navigation.RoutePoint(
                                pointType = RoutePointType.PICKUP,
                                isNaDefaultProduct = isNaDefaultProduct,
                                isStudent = productType == ProductType.Student,
                            )
                        }
                    }
                }
            }

            is HomeEvent.OnAllProductClose -> updateState { copy(isAllProductOpen = false) }

            is HomeEvent.OnMelvoRixClick -> sendEffect { ScreenEffect.Navigation.NavToRiderMission(action.missionId) }

            is HomeEvent.OnCurrentRideClick -> sendEffect { ScreenEffect.Navigation.CurrentRide(action.ride) }

            is HomeEvent.OnRideClick -> sendEffect { ScreenEffect.Navigation.Ride(action.rideId, action.rideType) }

            is HomeEvent.OnAdvancedClicked -> sendEffect { ScreenEffect.Navigation.Ride(action.rideId, null) }

            is HomeEvent.OnAdvancedMoreClicked -> sendEffect { ScreenEffect.NavigationEffect.ToUpComingInMyTrips }

            is HomeEvent.OnPickupSearchClick -> sendEffect {
                ScreenEffect.Navigation.RoutePoint(
                    pointType = RoutePointType.PICKUP,
                    isNaDefaultProduct = false,
                    keyword = action.keyword,
                )
            }

            is HomeEvent.OnSavedPlaceClick -> {
                // Home and Work without a saved location, and the add item, open the place editor
                // and return early. A Favorite, or a Home or Work with a location, falls through
                // to navigation.
                when (val savedPlace = action.savedPlace) {
                    is PlaceListItem.Home -> if (savedPlace.value == null) {
                        // Opens the editor with this item so the rider can set the Home location.
                        sendEffect { ScreenEffect.Navigation.EditSavedPlace(action.savedPlace) }
                        return
                    }

                    is PlaceListItem.Work -> if (savedPlace.value == null) {
                        // Same as Home, for the Work entry.
                        sendEffect { ScreenEffect.Navigation.EditSavedPlace(action.savedPlace) }
                        return
                    }

                    is PlaceListItem.AddPlaceItem -> {
                        // The add item never carries a location, so it always goes to the editor.
                        sendEffect { ScreenEffect.Navigation.EditSavedPlace(action.savedPlace) }
                        return
                    }

                    is PlaceListItem.Favorite -> Unit
                }
                // A place without a location produces no navigation.
                action.savedPlace.addrs?.run {
                    // Inside run, displayName, address, latitude, id and longitude are read from
                    // the place's addrs.
                    sendEffect {
                        // The private LocationInfo helper takes its arguments in the order (name,
                        // address, latitude, id, longitude) and reorders them into
                        // LocationInfoDomainModel's constructor, so the order here must match the
                        // helper and not the model.
                        ScreenEffect.Navigation.RoutePoint(
                            pointType = RoutePointType.PICKUP,
                            isNaDefaultProduct = false,
                            location = LocationInfo(displayName, address, latitude, id, longitude),
                        )
                    }
                }
            }

            is HomeEvent.OnSavedPlacesClick -> sendEffect { ScreenEffect.Navigation.SavedPlaces }

            // A recent destination's card opens the booking page with its stops and destination.
            is HomeEvent.OnRecentDestinationsSelected -> sendEffect {
                // The whole recent entry goes along so the booking page can rebuild its stops and
                // service.
                ScreenEffect.Navigation.NavToBookingPage(RoutePointType.PICKUP, selectedSyroLix = action.data)
            }

            is HomeEvent.OnPermissionDialogDismiss -> updateState { copy(isLocationPermissionDialogOpen = true) }

            is HomeEvent.OnLocationPermissionDialogClose -> updateState { copy(isLocationPermissionDialogOpen = false) }

            is HomeEvent.OnLocationServiceDialogRequest -> updateState { copy(isLocationServiceDialogOpen = true) }

            is HomeEvent.OnLocationServiceDialogDismiss -> updateState { copy(isLocationServiceDialogOpen = false) }

            is HomeEvent.OnSettingsClick -> sendEffect { ScreenEffect.OpenSettings }

            else -> Unit
        }
    }

    // These are positional arguments in HomeState's constructor order, so adding a field to
    // HomeState means inserting a value at the matching position. screenState starts as Initial,
    // and requestHomeData only switches to LocationDisabled from Initial.
    fun initialState(): HomeState = HomeState(
        false,
        null,
        null,
        null,
        HomeState.ScreenState.Initial,
        null,
        false,
        null,
        emptyList(),
        null,
        emptyList(),
        emptyList(),
        emptyList(),
        emptyList(),
        false,
        SetTimeOpenUiState(),
        BookingFeeInfoOpenUiState(),
        AdvPaymentErrorOpenUiState(),
        PaymentSelectOpenUiState(),
        false,
        false,
    )

    // Records the rider's pick, personal or business, and then reloads the sheet's list.
    fun selectPayment(selectPayment: PaymentMethodType, isBusiness: Boolean) {
        // The use case runs first, so the reloaded list reflects the change.
        request {
            // isBusiness travels with the method so the update knows which profile it belongs to.
            updatePaymentMethodUseCase.execute(UpdatePaymentMethodUseCase.Params(selectPayment, isBusiness))
            // Reloading rebuilds PaymentSelectOpenUiState from scratch, which also resets its
            // delete-dialog fields.
            loadPaymentMethods()
        }
    }

    // Makes a method the default and then reloads the list, as selectPayment does.
    fun setDefaultPayment(selectPayment: PaymentMethodType) {
        request {
            // The private Params helper always sends true as the first Param value alongside the
            // method.
            setDefaultPaymentMethodUseCase.execute(SetDefaultPaymentMethodUseCase.Params(selectPayment))
            loadPaymentMethods()
        }
    }

    // selectedPayment is stored in the state's deletedPaymentMethod field. requestPaymentDelete
    // comes here, so this is the step that arms deletePayment.
    fun payment(payment: PaymentMethodType) {
        request {
            // Only the chosen method changes, and the rest of the state keeps its values.
            updateState(state) { copy(selectedPayment = payment) }
        }
    }

    // Disarms a pending deletion by clearing the stored method.
    fun clearSelectedPayment() {
        request {
            updateState(state) { copy(selectedPayment = null) }
        }
    }

    // The target is stored beside the open flag so the dialog knows which method it is about to
    // delete.
    fun openDeleteDialog(payment: PaymentMethodType) {
        request {
            updateState(state) {
                copy(
                    paymentSelectOpenUiState = paymentSelectOpenUiState.copy(
                        isDeleteDialogOpen = true,
                        deleteTarget = payment,
                    )
                )
            }
        }
    }

    // The target is cleared together with the flag, so a closed dialog holds no method.
    fun closeDeleteDialog() {
        request {
            updateState(state) {
                copy(
                    paymentSelectOpenUiState = paymentSelectOpenUiState.copy(
                        isDeleteDialogOpen = false,
                        deleteTarget = null,
                    )
                )
            }
        }
    }

    // Works in two steps: requestPaymentDelete (or payment) must store a selection first. A call
    // with no stored selection does nothing.
    fun deletePayment(payment: PaymentMethodType) {
        if (state.value.selectedPayment == null) {
            return
        }
        // The selection is cleared before the request starts, so a second call made while the
        // delete is running returns early.
        updateState(state) { copy(selectedPayment = null) }
        request {
            // The method is rebuilt by toDeletePayment, and the isDefault flag is sent with it.
            deletePaymentMethodUseCase.execute(
                DeletePaymentMethodUseCase.Params(toDeletePayment(payment), payment.isDefault)
            )
            // The reload shows the list without the deleted method.
            loadPaymentMethods()
        }
    }

    // Replaces the state's MelvoRix (its onGoingMissionInfo field) with a fresh fetch.
    fun loadMelvoRix() {
        request {
            // Uses default params, the same as the main load.
            val melvoRix = getMelvoRixUseCase.execute(MelvoRixUseCase.Params())
            updateState { copy(melvoRix = melvoRix) }
        }
    }

    // A standalone reload of saved places. It maps places the same way fetchBookingState does.
    fun loadSavedPlaces() {
        request {
            // The list may hold null entries, which the mapping below deals with.
            val list = getSavedPlacesUseCase.getSavedPlaces()
            updateState {
                copy(
                    savedPlaces = list.mapNotNull { savedPlace ->
                        when (SavedPlaceType.from(savedPlace?.typeKey)) {
                            // Home is kept even without a location, and the click handler then
                            // opens the editor for it.
                            SavedPlaceType.HOME -> PlaceListItem.Home(savedPlace?.locationInfo)
                            // OFFICE becomes the Work item, with the same null-location behaviour
                            // as Home.
                            SavedPlaceType.OFFICE -> PlaceListItem.Work(savedPlace?.locationInfo)
                            // A favourite without a location, or a null entry, becomes null and is
                            // dropped by mapNotNull.
                            SavedPlaceType.FAVORITE -> savedPlace?.let { item ->
                                item.locationInfo?.let { PlaceListItem.Favorite(it, item.name) }
                            }
                        }
                    }
                )
            }
        }
    }

    // Closes the payment sheet by putting back a default PaymentSelectOpenUiState.
    private fun resetPaymentForm() {
        updateState { clearPaymentForm(this) }
    }


    // Prepares the set-time sheet for a reservation paid with the given card, then opens it. It is
    // reached from OnSetTimeOpen and from a successful default-card check.
    private fun submitBooking(card: CardInfo) {
        // Resolve booking-fee text
        val fee = getLocationState().value?.mainReservationFee?.amount ?: 0.0
        // The currency code comes from the same reservation fee, so the amount and currency stay
        // paired.
        val currency = CurrencyUnit.of(getLocationState().value?.mainReservationFee?.currency)
        // The formatter's result is turned into a plain String for the sheet.
        val bookingFeeText = priceFormatter.format(fee, currency).toString()

        // Compute reservation time
        val reservationTime = createDefaultReservationTime()

        // Update state
        updateState {
            // Marks the sheet as reserved. That flag is what makes back press close it through
            // resetSetTime.
            applyBookingResult(reservationTime, this@BookingViewModel, bookingFeeText, card, this)
        }

        // The effect is sent after the state write, so the opened sheet already sees the new
        // values.
        sendEffect { ScreenEffect.Navigation.OpenSetTime }
    }

    // Only the payment sheet resets, and every other field keeps its value.
    private fun clearPaymentForm(state: HomeState) = state.copy(
        paymentSelectOpenUiState = PaymentSelectOpenUiState()
    )

    // vm is only used to read the stored config. Called inside updateState with the current state
    // as state.
    private fun applyBookingResult(
        reservationTime: DateTime,
        vm: BookingViewModel,
        bookingFeeText: String,
        card: CardInfo,
        state: HomeState
    ): HomeState {

        // The sheet gets the default reservation time as an ISO string from DateTime.toString.
        val updatedSetTime = SetTimeOpenUiState(
            isReserved = true,
            reserveTime = reservationTime.toString(),
            durationUntilReservation = vm.getLocationState().value?.advanceMinutes,
            reservationFee = bookingFeeText,
            defaultPaymentMethod = card
        )

        // Only setTimeOpenUiState is replaced.
        return state.copy(
            setTimeOpenUiState = updatedSetTime
        )
    }

    // A default SetTimeOpenUiState is not reserved, so back press stops treating the sheet as
    // open.
    private fun resetSetTime() {
        updateState { copy(setTimeOpenUiState = SetTimeOpenUiState()) }
    }

    // Proposes a start time at least an hour ahead, rounded up to the next ten-minute mark.
    private fun createDefaultReservationTime(): DateTime {
        // For example, at 14:23:45 this gives 15:23:45. With seconds zeroed it becomes 15:23:00,
        // then adds 7 minutes for 15:30:00. At 15:20 exactly, the remainder is 0 and it adds 10,
        // giving 15:30.
        val time = DateTime.now().plusHours(1)
        // The added minutes are 10 minus the remainder of the minute of the hour divided by 10.
        return time.withSecondOfMinute(0).plusMinutes(10 - time.minuteOfHour % 10)
    }

    // ICU's ordinal rules spell the number out in the locale, for example 3 becomes "3rd" in
    // English. A null locale uses the device default.
    private fun formatNumber(number: Int, locale: Locale?): String =
        RuleBasedNumberFormat(locale ?: Locale.getDefault(), RuleBasedNumberFormat.ORDINAL).format(number)

    // Re-reads the region for the current position and reloads the home data only if the region
    // changed.
    private fun updateRegionFromLocation() {
        // The loading indicator only shows when retrying from the Error screen.
        val isErrorScreen = state.value.screenState == HomeState.ScreenState.Error
        request(
            onBefore = { refreshScreen(isErrorScreen) },
            onFinish = { refreshScreenEnd(isErrorScreen) },
            onFailed = { _, error -> handleShowError(error) },
        ) { // onRequest
            // Throws for denied permission or location turned off. onFailed passes that to
            // handleShowError, which opens the matching dialog.
            val currentPosition = getLastKnownLocation()
            val updateRegion =
                getRegionUseCase.execute(GetRegionUseCase.RegionParam(false, currentPosition.toLocation()))
            // regionId returns the region model itself, so this compares whole models. If they are
            // equal, no reload happens.
            if (updateRegion.regionId == state.value.region) {
                return@request
            }
            // The region is stored before the reload, so a second call with the same position
            // stops at the check above.
            updateState(state) { copy(region = updateRegion.regionId) }
            // The reload is the loading variant of requestHomeData.
            dispatch(HomeEvent.OnRequestHomeData)
        }
    }

    // The Boolean overload shows loading only when asked. A second overload with the same name
    // applies a state update.
    private fun refreshScreen(z: Boolean) {
        if (z) showLoading()
    }

    // The counterpart of the Boolean refreshScreen. It hides loading under the same condition.
    private fun refreshScreenEnd(z: Boolean) {
        if (z) hideLoading()
    }

    // Loads the whole home state. locationEnabled overrides the device check when it is non-null.
    // isHolding keeps the fetched state off the screen and only hands it to onRequestFinished,
    // which gets null on any failure or when location is off.
    private fun requestHomeData(
        locationEnabled: Boolean?,
        isShowLoading: Boolean = false,
        isHolding: Boolean = false,
        onRequestFinished: (HomeState?) -> Unit = {},
    ) {
        // A non-null flag wins, so false skips the device check and counts as disabled. With null
        // the device is asked.
        if (if (locationEnabled != null) !locationEnabled else !isLocationEnabled(context)) {
            // Only the Initial screen switches to LocationDisabled, so a loaded screen keeps its
            // content when location is off.
            if (state.value.screenState is HomeState.ScreenState.Initial) {
                updateState {
                    copy(isNetworkConnected = false, screenState = HomeState.ScreenState.LocationDisabled)
                }
            }
            // The caller is told nothing was fetched before the effect goes out.
            onRequestFinished(null)
            // Sent whatever the screen state, so the screen can react to location being off.
            sendEffect { ScreenEffect.LocationDisabled }
            return
        }
        // Failures from the location read or any use case arrive in onFailed.
        request(
            onBefore = { refreshScreen(isShowLoading) },
            onFinish = { refreshScreenEnd(isShowLoading) },
            onFailed = { _, error ->
                handleShowError(error)
                if (!isHolding) {
                    // Only a non-holding load replaces the screen with Error. A holding refresh
                    // keeps the old content.
                    updateState { copy(screenState = HomeState.ScreenState.Error) }
                }
                onRequestFinished(null)
            },
        ) {
            // Throws for denied permission or disabled location, and both land in onFailed.
            val position = getLastKnownLocation()
            // The location is passed on for the service-region check.
            fetchAndApplyState(isHolding, position, onRequestFinished)
        }
    }

    // Builds the state and then applies or hands it on.
    private suspend fun fetchAndApplyState(
        isHolding: Boolean,
        position: TadaLatLng?,
        onRequestFinished: (HomeState?) -> Unit
    ) {
        // Holding only defers this final state. The region stored in the state and the config sent
        // to locationState inside fetchBookingState are applied at once either way.
        val holdingUpdateState = fetchBookingState(isHolding, position)
        // A non-holding load replaces the whole state with the fetched one.
        if (!isHolding) {
            // Applies the fetched state.
            updateState(state) { holdingUpdateState }
        }
        // The caller gets the fetched state whether or not it was applied. Both refresh paths
        // depend on this.
        onRequestFinished(holdingUpdateState)
    }

    // Turns the location status into a position or an exception. handleShowError maps these two
    // exception types to the permission and location-service dialogs.
    private suspend fun getLastKnownLocation(): TadaLatLng =
        when (checkLocationEnabledUseCase.execute(Unit)) {
            // A SecurityException makes handleShowError open the permission dialog.
            LocationStatus.PermissionDenied ->
                throw SecurityException("Access getLastLocation without location permission")

            // This exception makes handleShowError open the location-service dialog.
            LocationStatus.LocationSettingOff ->
                throw LocationServiceDisabledException("Access getLastLocation without location mode")

            // Only this status reaches the location use case.
            LocationStatus.Success -> getLocationUseCase.execute(Unit)
        }

    // Runs inside coroutineScope, so a failure in any async below fails the whole fetch and
    // reaches the caller's onFailed. The early returns build on state.value and leave the loaded
    // lists untouched.
    private suspend fun fetchBookingState(
        isHolding: Boolean,
        position: TadaLatLng?
    ): HomeState = coroutineScope {
        // The favourite-spots check runs for its effect alone: its result is dropped and a failure
        // is caught, so it never stops the load.
        runCatching { favoriteSpotsCheckUseCase.execute(Unit) }

        // A null position is passed as a null GeoPoint and left to the use case.
        val serviceRegionResult = checkServiceRegionUseCase.execute(
            CheckServiceRegionUseCase.Params(position?.let { GeoPoint(it.latitude, it.longitude) })
        )
        // Only Supported and BookingIdle carry on to the region and config fetch. Unsupported
        // results give a NotServiced screen, and a failure gives Error.
        when (serviceRegionResult) {
            is BookingOutcome.Success -> when (val regionResult = serviceRegionResult.data) {
                is CheckServiceRegionUseCase.Result.UnsupportedCity -> {
                    // A country code Region.fromCode does not know falls back to Singapore. City
                    // codes it does not know are dropped by mapNotNull.
                    val region = Region.fromCode(regionResult.country.code) ?: Region.SINGAPORE
                    val cities = regionResult.cities.mapNotNull { City.fromCode(it.code) }
                    return@coroutineScope state.value.copy(
                        screenState = HomeState.ScreenState.NotServiced(
                            NotServicedReason.UnsupportedCity(region, cities)
                        )
                    )
                }

                is CheckServiceRegionUseCase.Result.UnsupportedRegion -> {
                    // Region codes that cannot be resolved are dropped, so the list may be shorter
                    // than the one returned.
                    val regions = regionResult.regions.mapNotNull { Region.fromCode(it.code) }
                    return@coroutineScope state.value.copy(
                        screenState = HomeState.ScreenState.NotServiced(
                            NotServicedReason.UnsupportedRegion(regions)
                        )
                    )
                }

                is CheckServiceRegionUseCase.Result.Supported -> Unit
            }

            is BookingOutcome.BookingFailure -> return@coroutineScope if (!isHolding) {
                // A failure only shows Error outside holding mode. A holding refresh gets the
                // current state back unchanged.
                state.value.copy(screenState = HomeState.ScreenState.Error)
            } else {
                // The current state is returned unchanged, so applying it later changes nothing.
                state.value
            }

            is BookingOutcome.BookingIdle -> Unit
        }

        // Passing true here differs from the false passed by the region-change and card checks.
        val regionInfo = getRegionUseCase.execute(GetRegionUseCase.RegionParam(true))
        // Written straight away, even in holding mode, so OnAddCardClick and loadPaymentMethods
        // can see region info before the full state lands.
        updateState(state) { copy(region = regionInfo.regionId) }

        // The two true flags are fixed for the home load.
        val config = getAvailableConfigUseCase.execute(RegionRideUseCase.Params(true, true))
        // The config is stored before the serviced check, so reservation and fee lookups see it
        // even for an unserviced region.
        locationState.emit(config)
        // An unserviced region stops here with NotServiced. The payment warm-up and parallel
        // fetches are skipped.
        if (!config.isServiced) {
            return@coroutineScope state.value.copy(
                screenState = HomeState.ScreenState.NotServiced(NotServicedReason.ServiceUnavailable)
            )
        }

        // Card and default-method fetches run side by side. Their results are dropped and any
        // failure is caught, so they only warm the payment data and never fail the load.
        runCatching {
            supervisorScope {
                listOf(
                    async { getCreditCardsUseCase.execute(GetCreditCardsUseCase.Params(regionInfo.regionCode)) },
                    async { getDefaultPaymentMethodUseCase.execute(Unit) },
                ).awaitAll()
            }
        }

        // From here seven loads run together. Each is awaited only where its value is needed, so
        // the mapping below overlaps the slower fetches.
        val userDeferred = async { getUserUseCase.execute(Unit) }
        val userBannerDeferred = async { getBannerUseCase.execute(GetBannerUseCase.Params(true)) }
        val melvoRixDeferred = async { getMelvoRixUseCase.execute(MelvoRixUseCase.Params()) }
        val bannersDeferred = async { getBannerUseCase.execute(GetBannerUseCase.Params(false)) }
        val savedPlacesDeferred = async { getSavedPlacesUseCase.getSavedPlaces() }
        val recentDestinationsDeferred = async {
            getRecentDestinationsUseCase.execute(GetRecentDestinationsUseCase.Params()).orEmpty()
        }
        val currentRideDeferred = async { getCurrentRideUseCase.execute(Unit) }
        // The snapshot is taken before the awaits, and the result is built on it, with the fetched
        // fields overwriting their slots.
        val currentState = state.value

        // A missing user or name gives an empty string, never null.
        val userName = userDeferred.await()?.name ?: ""

        // Only the first user banner is shown. With none, the user info has no card.
        val userBanner = userBannerDeferred.await().firstOrNull()
        val userBannerUiModel = if (userBanner != null) {
            BannerCardUiState(
                userBanner.primary?.title,
                userBanner.primary?.description,
                userBanner.primary?.imageUrl,
                userBanner.primary?.linkUrl,
                userBanner.secondary?.imageUrl,
                userBanner.secondary?.linkUrl,
            )
        } else {
            null
        }
        // Built even when the banner is null, so the user's name always gets a model.
        val userInfo = UserInfoUiModel(userName, userBannerUiModel)
        // Read from the config fetched above.
        val isAdvanceBookingEnabled = config.isAdvanceBookingEnabled

        // detail is the ongoing ride, else the next reservation. Without either, the card is null.
        val rideDetail = currentRideDeferred.await()?.detail
        // Builds the card's fields from the ride, with a fallback for each code that does not
        // resolve.
        val currentRide = if (rideDetail != null) {
            // Holds pickup, at most one waypoint, and the destination or a placeholder. For
            // example, pickup plus two waypoints and no destination gives pickup, the first
            // waypoint, and Empty.
            val addresses = mutableListOf<RideCardAddress>()
            // Pickup is always the first stop.
            addresses.add(RideCardAddress.Stop(rideDetail.pickup.toDisplayText()))
            // Only the first waypoint is shown, and a blank one is still added.
            rideDetail.waypoints?.firstOrNull()?.toDisplayText()?.let {
                addresses.add(RideCardAddress.Stop(it))
            }
            // toDisplayText uses the stop's name, else its address.
            val destination = rideDetail.destination?.toDisplayText()
            if (destination != null) {
                addresses.add(RideCardAddress.Stop(destination))
            } else {
                // The Empty placeholder keeps the card's final row when there is no destination.
                addresses.add(RideCardAddress.Empty)
            }
            // Unknown status falls back to NOT_MATCHED, service type to PrivateHire and car type
            // to Economy. createdAt is reformatted as dd/MM/yyyy HH:mm, and a missing one gives an
            // empty string.
            AdvancedBookingUiState(
                rideDetail.rideId,
                RideCardUiModel(
                    MatchStatus.from(rideDetail.statusCode) ?: MatchStatus.NOT_MATCHED,
                    rideDetail.createdAt?.let { DateTime.parse(it).toString("dd/MM/yyyy HH:mm") } ?: "",
                    addresses,
                    ServiceType.from(rideDetail.serviceTypeId) ?: ServiceType.PrivateHire,
                    CarType.from(rideDetail.carTypeId) ?: CarType.Economy,
                    rideDetail.isReserved ?: false,
                    rideDetail.isHailing ?: false,
                    rideDetail.isPaid,
                    if (rideDetail.isBusiness) RideProfile.Business else RideProfile.Personal,
                    rideDetail.tipAmount > 0.0,
                    PaymentMethodKind.from(rideDetail.paymentMethodKey),
                    CardBrand2.from(rideDetail.fareInfo?.type),
                    rideDetail.fare.toString(),
                    CurrencyUnit.of(rideDetail.currency),
                    false,
                )
            )
        } else {
            // No ride means no current-ride card.
            null
        }

        // Each main product becomes a tile. An unknown typeKey counts as a plain Product. Codes
        // held as strings are parsed with toIntOrNull, so a non-numeric code becomes null before
        // lookup.
        val products = config.products.map { product ->
            val productType = ProductType.fromValue(product.typeKey) ?: ProductType.Product
            // A null service type reaches productLabelRes, which then uses ServiceType.Any.
            val serviceType = ServiceType.from(product.serviceType?.toIntOrNull())
            // A null car type gives the tile no image, and Economy for the label.
            val carType = CarType.from(product.carType?.toIntOrNull())
            // The config names no vehicle class, so this always looks up null.
            val vehicleClass = VehicleClass.from(product.vehicleClass?.toIntOrNull())
            // The label and image come from the shared helpers below, so main and advance tiles
            // look the same.
            ServiceProductUiState(
                type = productType,
                productId = product.productId,
                naProductId = product.naProductId,
                serviceNameRes = productLabelRes(
                    productType,
                    serviceType,
                    carType,
                    product.imageKey,
                    product.labelKey,
                    product.descriptionKey
                ),
                serviceSubRes = null,
                serviceImageRes = productImageRes(productType, regionInfo.regionCode, carType, vehicleClass),
                displaySeatCount = product.displaySeatCount.orEmpty(),
            )
        }

        // Awaited here, after the product mapping has run.
        val melvoRix = melvoRixDeferred.await()

        // Same mapping as the main products. With no list at all the result is empty.
        val advanceProducts = config.advanceProducts?.map { product ->
            val productType = ProductType.fromValue(product.typeKey) ?: ProductType.Product
            // Parsed the same way as for the main tiles.
            val serviceType = ServiceType.from(product.serviceType?.toIntOrNull())
            // A non-numeric car type gives null, as above.
            val carType = CarType.from(product.carType?.toIntOrNull())
            // Also always null for advance products.
            val vehicleClass = VehicleClass.from(product.vehicleClass?.toIntOrNull())
            // Built the same way as the main tiles.
            ServiceProductUiState(
                type = productType,
                productId = product.productId,
                naProductId = product.naProductId,
                serviceNameRes = productLabelRes(
                    productType,
                    serviceType,
                    carType,
                    product.imageKey,
                    product.labelKey,
                    product.descriptionKey
                ),
                serviceSubRes = null,
                serviceImageRes = productImageRes(productType, regionInfo.regionCode, carType, vehicleClass),
                displaySeatCount = product.displaySeatCount.orEmpty(),
            )
        } ?: emptyList()

        // Every news banner is mapped the same way as the user banner's fields.
        val banners = bannersDeferred.await().map { banner ->
            BannerCardUiState(
                banner.primary?.title,
                banner.primary?.description,
                banner.primary?.imageUrl,
                banner.primary?.linkUrl,
                banner.secondary?.imageUrl,
                banner.secondary?.linkUrl,
            )
        }

        // The same mapping as loadSavedPlaces: Home and Work are kept without a location, and
        // favourites without one are dropped.
        val savedPlaces = savedPlacesDeferred.await().mapNotNull { savedPlace ->
            when (SavedPlaceType.from(savedPlace?.typeKey)) {
                // A Home without a location opens the editor when clicked.
                SavedPlaceType.HOME -> PlaceListItem.Home(savedPlace?.locationInfo)
                // OFFICE becomes the Work tile.
                SavedPlaceType.OFFICE -> PlaceListItem.Work(savedPlace?.locationInfo)
                // Null entries and favourites without a location give null here.
                SavedPlaceType.FAVORITE -> savedPlace?.let { item ->
                    item.locationInfo?.let { PlaceListItem.Favorite(it, item.name) }
                }
            }
        }

        // At most two recent destinations are kept.
        val recentDestinations = mapRecentDestinations(recentDestinationsDeferred.await())

        // Only a load that gets this far sets the Normal screen.
        currentState.copy(
            regionInfo = regionInfo,
            screenState = HomeState.ScreenState.Normal,
            userInfo = userInfo,
            isAdvanceBookingEnabled = isAdvanceBookingEnabled,
            currentRide = currentRide,
            products = products,
            melvoRix = melvoRix,
            advanceProducts = advanceProducts,
            banners = banners,
            savedPlaces = savedPlaces,
            recentDestinations = recentDestinations,
        )
    }

    // Only the two location exceptions get a visible reaction. Every other failure is handled
    // elsewhere or not at all.
    private fun handleShowError(e1: Throwable) {
        when (e1) {
            is SecurityException -> dispatch(HomeEvent.OnPermissionDialogDismiss)
            is LocationServiceDisabledException -> dispatch(HomeEvent.OnLocationServiceDialogRequest)
            else -> Unit
        }
    }

    // Unlike the main load, an empty or null result keeps the list already shown.
    fun loadRecentDestinations() {
        // Runs through launchTask, with no loading hooks.
        launchTask {
            // Default params, as in the main load.
            val list = getRecentDestinationsUseCase.execute(GetRecentDestinationsUseCase.Params())
            // Null and empty are both treated as nothing to show.
            if (list.isNullOrEmpty()) {
                return@launchTask
            }
            // Mapped the same way as the main load, so at most two entries.
            updateState { copy(recentDestinations = mapRecentDestinations(list)) }
        }
    }

    // Keeps the first two entries. Each entry's points are its waypoints followed by its
    // destination, and every card is labelled as a plain Product with no image.
    private fun mapRecentDestinations(list: List<SyroLix>): List<SyroLixData> =
        list.take(2).map { syroLix ->
            val points = mutableListOf<SyroLixPoint>()
            // Waypoints come first so that the destination ends the list.
            syroLix.waypoints?.let { points.addAll(it) }
            // No destination means the points hold only the waypoints.
            syroLix.destination?.let { points.add(it) }
            // service is also passed whole into SyroLixData.
            val service = syroLix.service
            // Recent entries always use the plain product label path.
            val productType = ProductType.Product
            // Built from the ride's service and car type codes.
            val labelRes = productLabelRes(
                productType,
                ServiceType.from(service.serviceTypeId),
                CarType.from(service.carTypeId),
                service.imageKey,
                service.labelKey,
                service.descriptionKey
            )
            // No image is set for recent entries.
            val product = ServiceProductUiState(
                type = productType,
                serviceNameRes = labelRes,
                serviceSubRes = null,
                serviceImageRes = null,
            )
            // The original service goes along with the display product.
            SyroLixData(points, product, syroLix.service)
        }

    // Checks for a card usable for booking ahead before opening the set-time sheet, with the
    // progress indicator shown around it.
    private fun checkDefaultCardForAdvanceBooking() {
        // showProgress and hideProgress both go to the same start and end progress calls as
        // loading.
        request(onBefore = ::showProgress, onFinish = ::hideProgress) {
            // Fetches the region afresh with false rather than reading the state's region info.
            val regionInfo = getRegionUseCase.execute(GetRegionUseCase.RegionParam(false))
            // The cards are fetched for that region and handed to the default-card check.
            val cards = getCreditCardsUseCase.execute(GetCreditCardsUseCase.Params(regionInfo.regionCode))
            // NoCard and Unavailable only send effects. Available goes on to submitBooking with
            // the chosen card.
            when (val result = getDefaultCardForAdvUseCase.execute(
                GetDefaultCardForAdvUseCase.Params(regionInfo.regionCode, cards)
            )) {
                is GetDefaultCardForAdvUseCase.Result.NoCard -> sendEffect { ScreenEffect.NoCard }
                is GetDefaultCardForAdvUseCase.Result.Unavailable -> sendEffect { ScreenEffect.CardUnavailable }
                is GetDefaultCardForAdvUseCase.Result.Available -> submitBooking(result.card)
            }
        }
    }

    // Closes the error dialog, loads the list into the sheet, then navigates to the payment
    // methods.
    private fun openPaymentMethods() {
        // The state write comes before the load, so the error dialog is closed first.
        request {
            // A default AdvPaymentErrorOpenUiState is the closed dialog.
            updateState { copy(advPaymentErrorOpenUiState = AdvPaymentErrorOpenUiState()) }
            // This starts a request of its own, so the sheet's data arrives through it.
            loadPaymentMethods()
            // The effect is sent once the load has been started.
            sendEffect { ScreenEffect.Navigation.PaymentMethods }
        }
    }

    // Needs the state's region info. Without it, the sheet stays as it is.
    private fun loadPaymentMethods() {
        // Any failure goes to request's own handling.
        request {
            // Returns before the fetch when region info has not loaded.
            val regionInfo = state.value.regionInfo ?: return@request
            // The false flag is fixed for this list.
            val result = getPaymentMethodForAdvUseCase.execute(
                GetPaymentMethodForAdvUseCase.Params(regionInfo.regionCode, false)
            )
            // The list replaces whatever the sheet showed before.
            showPaymentMethods(result.paymentMethods)
        }
    }

    // Sorts the methods, wraps each with its title and icon, and opens the sheet.
    private fun showPaymentMethods(list: List<PaymentMethodType>) {
        // The null is the last PaymentMethodUiModel argument.
        val pmList = sortPaymentMethods(list).map { PaymentMethodUiModel(it.name, it.icon, it, null) }
        // A new PaymentSelectOpenUiState is built with only isOpen and the list, so its other
        // fields go back to their defaults.
        updateState {
            copy(
                paymentSelectOpenUiState = PaymentSelectOpenUiState(
                    isOpen = true,
                    paymentMethods = pmList,
                )
            )
        }
    }

    // Opens the booking-fee sheet only when the cancel check succeeds and a reservation fee is
    // known. In every other case the sheet stays closed.
    private fun loadBookingFeeInfo() {
        request {
            // The free-cancel result is read before the config fee.
            val result = checkFreeCancelCountUseCase.execute(Unit)
            // A result other than Success leaves the sheet closed.
            if (result !is BookingOutcome.Success) {
                return@request
            }
            // Holds the weekly free-cancel count, the penalty fee and its currency.
            val freeCancelInfo = result.data
            // The fee is the raw Double's toString, for example 5.0 gives "5.0", while the penalty
            // below goes through the price formatter.
            val fee = getLocationState().value?.mainReservationFee?.amount?.toString()
            // With no config or fee, the sheet is not opened.
            if (fee != null) {
                // The count of free cancels a week for reservations.
                val freeCancelCount = freeCancelInfo.count
                // The ordinal is for the cancel after the free ones. For example, a count of 2
                // gives the ordinal of 3, "3rd" in English.
                val ordinalCount = formatNumber(freeCancelCount + 1, Locale.getDefault())
                // The penalty fee is formatted in its own currency.
                val penaltyFee = priceFormatter.format(
                    result.data.penaltyFee,
                    CurrencyUnit.of(result.data.currency)
                ).toString()
                // The sheet opens with the fee, count, penalty and ordinal.
                updateState {
                    copy(
                        bookingFeeInfoOpenUiState = BookingFeeInfoOpenUiState(
                            true,
                            BookingFeeInfoModel(fee, freeCancelCount.toString(), penaltyFee, ordinalCount)
                        )
                    )
                }
            }
        }
    }

    // A default BookingFeeInfoOpenUiState is the closed sheet, which back press checks first.
    private fun closeBookingFeeInfo() {
        updateState { copy(bookingFeeInfoOpenUiState = BookingFeeInfoOpenUiState()) }
    }

    // Rebuilds the payment with only the fields needed for deletion
    private fun toDeletePayment(payment: PaymentMethodType): PaymentMethodType = when (payment) {
        is PaymentMethodType.Card -> PaymentMethodType.Card(
            cardModel = payment.cardModel,
            status = payment.status,
            isDefault = payment.isDefault,
            region = payment.region,
            id = payment.id,
        )

        is PaymentMethodType.Wallet -> PaymentMethodType.Wallet(
            name = payment.name,
            status = payment.status,
            isDefault = payment.isDefault,
            region = payment.region,
            id = payment.id,
            isVerified = payment.isVerified,
        )

        is PaymentMethodType.Aba -> PaymentMethodType.Aba(
            abaAccountModel = payment.abaAccountModel,
            region = payment.region,
            status = payment.status,
            isDefault = payment.isDefault,
            id = payment.id,
        )

        is PaymentMethodType.Method -> PaymentMethodType.Method(
            paymentMethod = payment.paymentMethod,
            name = payment.name ?: "",
            region = payment.region,
            status = payment.status,
            isDefault = payment.isDefault,
            id = payment.id,
        )
    }

    // The refresh, payment-selection and fetch steps of the pull-to-refresh path.

    // Actions queued for the view model to run in order.
    private val pendingActions = MutableSharedFlow<() -> Unit>()

    // Collects queued actions for the view model's whole life and runs them one at a time, in the
    // order they were emitted.
    init {
        // The flow has no replay, so an action emitted before this collector starts would not be
        // stored.
        viewModelScope.launch { pendingActions.collect { it() } }
    }

    // The event must be a HomeEvent.PullToRefresh, or the queued action throws ClassCastException
    // when it runs.
    fun pullToRefresh(event: HomeEvent) {
        // Reloads the home data, then applies the new state and finishes the refresh indicator.
        refreshHome(
            onStart = ::startProgress,
            onEnd = ::endProgress
        ) { newState: HomeState? ->
            viewModelScope.launch {
                // The collector started in init runs the action; emit suspends until it takes it.
                pendingActions.emit {
                    // newState is null only when the reload failed. The old state then stays, but
                    // the indicator is still finished.
                    if (newState != null) {
                        // This is the lambda overload of refreshScreen, which replaces the whole
                        // state.
                        refreshScreen { newState }
                    }
                    (event as HomeEvent.PullToRefresh).onFinished()
                }
            }
        }
    }

    // Shares its name with the Boolean loading helper, and Kotlin chooses between them by argument
    // type.
    private fun refreshScreen(update: (HomeState) -> HomeState) {
        // The flow argument is only passed through to the updateState overloads.
        updateState(state(), update)
    }

    // A disabled method, or one whose gateway is unavailable, leaves the sheet unchanged.
    private fun updateSelectedPayment(paymentMethod: PaymentMethodType) {
        // The update runs in a launched coroutine.
        viewModelScope.launch {
            // Only methods the rider can use become the selection.
            if (paymentMethod.status != PaymentStatus.Disabled &&
                paymentMethod.status != PaymentStatus.GatewayUnavailable
            ) {
                // Marks the new method as selected in the list and stores it as the sheet's
                // payment model.
                updateState(state()) {
                    // Only the payment sheet changes, and the rest of the state keeps its values.
                    return@updateState it.copy(
                        paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(
                            paymentList = it.paymentSelectOpenUiState.paymentList.apply {
                                // Clearing the old selection first means that re-picking the
                                // selected method ends with it Selected again.
                                find { it.paymentMethod.status == PaymentStatus.Selected }?.paymentMethod?.status =
                                    PaymentStatus.Normal
                                // Entries are matched by id. An id not in the list leaves nothing
                                // selected.
                                find { it.paymentMethod.id == paymentMethod.id }?.paymentMethod?.status =
                                    PaymentStatus.Selected
                            },
                            paymentMethod = PaymentMethodType.converter(paymentMethod)
                        )
                    )
                }
            }
        }
    }

    // Payment methods for the region's country. No failure is caught here.
    private suspend fun fetchPaymentMethodsAsync(region: RegionDomainModel) = paymentUseCase.execute(
        PaymentMethodsUseCase.PaymentMethodsParam(
            region.country
        )
    )



    // Runs the reset use case with no result.
    private suspend fun resetPaymentUseCase() {
        paymentResetUseCase.execute(Unit)
    }

    // A failure gives null instead of an exception.
    private suspend fun fetchSafeRideAsync(): CurrentRideDomainModel? = runCatching {
        rideUseCase.execute(Unit)
    }.getOrNull()

    // A failure gives null, with default params.
    private suspend fun fetchOptionalPinnedAsync(): RiderMelvoRixDomainModel? = runCatching {
        pinnedUseCase.execute(
            MelvoRixUseCase.MelvoRixParams()
        )
    }.getOrNull()

    // A failure, or a result that is not a list, gives an empty list.
    private suspend fun fetchRegionsAsync(): List<RegionDomainModel?> = runCatching {
        // RideRegionUseCase answers its list untyped; entries that are not regions are left out.
        (regionUseCase.execute(RideRegionUseCase.RideRegionParams()) as? List<*>)?.filterIsInstance<RegionDomainModel>()
    }.getOrNull() ?: emptyList()

    // A failure gives null.
    private suspend fun fetchUserAsync() = runCatching {
        usersUseCase.execute(UsersUseCase.UserParam(true))
    }.getOrNull()

    // Fetches inbox banners for a fixed tag. A failure or a null result gives an empty list.
    private suspend fun fetchRegionBannersAsync() = runCatching {
        bannerUseCase.execute(
            InboxBannerUseCase.Param(
                tag = InboxBannerTag.RIDER_APP_MAIN_349_161
            )
        )
    }.getOrNull() ?: emptyList()

    // A failure or a null result gives an empty list.
    private suspend fun fetchPlacesAsync() = runCatching {
        placesUseCase.loadPlaces()
    }.getOrNull() ?: emptyList()

    // A pull-to-refresh reload: onStart and onEnd frame it, and the fetched state goes to
    // onRefreshed without touching the screen (null when the reload fails).
    private fun refreshHome(onStart: () -> Unit, onEnd: () -> Unit, onRefreshed: (HomeState?) -> Unit) {
        // There is no location-enabled pre-check. The location read inside the request throws
        // instead, and onFailed shows the matching dialog and reports null.
        request(
            onBefore = onStart,
            onFinish = onEnd,
            onFailed = { _, error ->
                handleShowError(error)
                onRefreshed(null)
            },
        ) {
            // Holding mode is fixed, so the screen keeps its content until the queued action
            // applies the result.
            fetchAndApplyState(true, getLastKnownLocation(), onRefreshed)
        }
    }

    // The MVI base builds its first state from initialState().
    override fun createInitialState(): HomeState = initialState()

    // An event raised by the view model itself goes the way of the screen's events.
    private fun dispatch(event: HomeEvent) = handleAction(event)

    // Loading and progress are two names for the same startProgress and endProgress calls.
    private fun showLoading() = startProgress()

    // Goes to endProgress, the same as hideProgress.
    private fun hideLoading() = endProgress()

    // Used as the onBefore of the default-card check.
    private fun showProgress() = startProgress()

    // Used as the onFinish of the default-card check.
    private fun hideProgress() = endProgress()

    // The same flow as the state property. It lets the lambda-taking calls name the state they
    // update.
    private fun state(): StateFlow<HomeState> = state

    // The state flow named first is this view model's own state.
    internal fun updateState(state: StateFlow<HomeState>, block: HomeState.(HomeState) -> HomeState) =
        updateState(block)

    // Forwards a ready-made effect to the base class's emitEffect.
    private fun sendEffect(effect: ScreenEffect) = emitEffect(effect)

    // The home screen's names for the view model's flows and payment steps.
    val sideEffectFlow get() = effectFlow

    // These public names are what the screen calls, and each forwards to one method above.
    fun clearPaymentSelectionState() = clearSelectedPayment()

    // Only records the method as the selection. The actual delete happens in deletePayment, which
    // needs this step first.
    fun requestPaymentDelete(payment: PaymentMethodType) = payment(payment)

    // Sets the default and reloads the list.
    fun setPaymentDefault(payment: PaymentMethodType) = setDefaultPayment(payment)

    // Updates the method and reloads the list.
    fun selectPaymentMethod(payment: PaymentMethodType, isBusiness: Boolean) = selectPayment(payment, isBusiness)

    // Needs region info in the state, as loadPaymentMethods does.
    fun refreshPaymentMethods() = loadPaymentMethods()

    // Reloads saved places from the screen.
    fun loadFavoriteSpots() = loadSavedPlaces()

    // Ignored for disabled or gateway-unavailable methods.
    fun updatePaymentMethod(paymentMethod: PaymentMethodType) = updateSelectedPayment(paymentMethod)
}

// The view model's names for HomeState's fields.
private val HomeState.selectedPayment: PaymentMethodType? get() = deletedPaymentMethod
/**
 * Read by back press to decide whether the all-products sheet is open.
 */
private val HomeState.isAllProductOpen: Boolean get() = isAllProductSheetVisible
/**
 * Read by every region-dependent action. It stays null until the first region lookup or load.
 */
private val HomeState.regionInfo: RegionDomainModel? get() = region

// The copy the view model writes under those names; a field not named keeps its value.
private fun HomeState.copy(
    regionInfo: RegionDomainModel? = region,
    screenState: HomeState.ScreenState = this.screenState,
    isAllProductOpen: Boolean = isAllProductSheetVisible,
    selectedPayment: PaymentMethodType? = deletedPaymentMethod,
    melvoRix: RiderMelvoRixDomainModel? = onGoingMissionInfo,
    isAdvanceBookingEnabled: Boolean = showAdvancedBooking,
    isLocationPermissionDialogOpen: Boolean = permissionRequestDialogVisible,
    isLocationServiceDialogOpen: Boolean = locationServiceRequestDialogVisible,
    paymentSelectOpenUiState: PaymentSelectOpenUiState = this.paymentSelectOpenUiState,
    userInfo: UserInfoUiModel? = topBannerCardUiState,
    banners: List<BannerCardUiState> = newsBannerList,
    currentRide: AdvancedBookingUiState? = advancedBookingUiState,
    products: List<ServiceProductUiState> = serviceList,
    advanceProducts: List<ServiceProductUiState> = allServiceList,
    savedPlaces: List<PlaceListItem> = savedPlaceList,
    recentDestinations: List<SyroLixData> = recentList,
): HomeState = copy(
    advancedBookingUiState = currentRide,
    serviceList = products,
    allServiceList = advanceProducts,
    savedPlaceList = savedPlaces,
    recentList = recentDestinations,
    topBannerCardUiState = userInfo,
    newsBannerList = banners,
    region = regionInfo,
    screenState = screenState,
    isAllProductSheetVisible = isAllProductOpen,
    deletedPaymentMethod = selectedPayment,
    onGoingMissionInfo = melvoRix,
    showAdvancedBooking = isAdvanceBookingEnabled,
    permissionRequestDialogVisible = isLocationPermissionDialogOpen,
    locationServiceRequestDialogVisible = isLocationServiceDialogOpen,
    paymentSelectOpenUiState = paymentSelectOpenUiState,
)

// The region's country code under the view model's name; the state keeps the whole region the
// lookup answered (its regionInfo), which the view model stores and compares as regionId.
private val RegionDomainModel.regionCode: String get() = countryCode
/**
 * Returns the whole model, so a region is stored and compared as one object.
 */
private val RegionDomainModel.regionId: RegionDomainModel get() = this

// The rider's saved places under the names the view model reads them by: the place list, each
// place's type label, the rider's name for it, and where it is.
private suspend fun PlacesUseCase.getSavedPlaces() = loadPlaces()

/**
 * Turns a type label into a SavedPlaceType through fromLabel.
 */
private fun SavedPlaceType.Companion.from(label: String?): SavedPlaceType = fromLabel(label)

/**
 * The saved place's type label, read by the place mapping.
 */
private val app.domain.SavedPlacesDomainModel.typeKey: String? get() = type

/**
 * The rider's alias for the place, used as a favourite's name.
 */
private val app.domain.SavedPlacesDomainModel.name: String? get() = alias

// The booking config under the names the view model reads it by: whether products are offered
// here, whether booking ahead is, and the least minutes ahead a reservation may start.
private val AvailableConfigDomainModel.isServiced: Boolean get() = productAvailable

/**
 * Copied into the state as showAdvancedBooking.
 */
private val AvailableConfigDomainModel.isAdvanceBookingEnabled: Boolean get() = reservationAvailable

/**
 * Nullable: the reservation check uses 0 in its place, while the set-time sheet keeps the null.
 */
private val AvailableConfigDomainModel.advanceMinutes: Int? get() = minReservationTime

// A currency by its code; an unknown or missing code gives USD.
private fun CurrencyUnit.Companion.of(code: String?): CurrencyUnit = findByCode(code)

// A saved place as the booking page's start point.
private fun LocationInfo(name: String?, address: String?, latitude: Double, id: String?, longitude: Double) =
    app.domain.LocationInfoDomainModel(latitude, longitude, name, address, id)

// The booking-fee sheet's cancellation figures: the free cancels a week and the fee after them,
// both as they apply to reservations.
private val app.ride.model.CheckFreeCancelCountResult.count: Int get() = weeklyFreeCancelCountForReservation

/**
 * Formatted in the result's currency for the booking-fee sheet.
 */
private val app.ride.model.CheckFreeCancelCountResult.penaltyFee: Double
    get() = possibleCancellationFeeAmountForReservation

// The service and car types by their codes; null for a code no type has.
private fun ServiceType.Companion.from(code: Int?): ServiceType? = findByCode(code)

/**
 * Matches a code against each entry's value. An unmatched code gives null, which callers either
 * replace with Economy or pass on.
 */
private fun CarType.Companion.from(code: Int?): CarType? = CarType.entries.firstOrNull { it.value == code }

// The region's payment methods, the default first.
private val GetPaymentMethodForAdvUseCase.Result.paymentMethods: List<PaymentMethodType> get() = paymentMethodTypeList

// The same update given the state as a plain function of it.
private fun BookingViewModel.updateState(state: StateFlow<HomeState>, block: (HomeState) -> HomeState) =
    updateState(state) { block(it) }

// The region's payment methods in the sheet's order.
private fun sortPaymentMethods(list: List<PaymentMethodType>): List<PaymentMethodType> = list.sortPaymentMethods()

// A listed method's type, and a type's payment model, under the names the view model reads.
private val PaymentMethodUiModel.paymentMethod: PaymentMethodType get() = pm

/**
 * Hands back toModel as a function, so the caller can convert a method into its payment model.
 */
private val PaymentMethodType.PaymentMethodConverter.converter: (PaymentMethodType) -> io.cyvenor.tada.rider.data.payment.PaymentMethodModel
    get() = ::toModel

// The delete request: the method to delete and whether it is the default.
@Suppress("FunctionName")
private fun DeletePaymentMethodUseCase.Companion.Params(pm: PaymentMethodType, isDefault: Boolean) =
    DeletePaymentMethodUseCase.Param(pm, isDefault)

// The set-default request: the method the rider makes the default.
@Suppress("FunctionName")
private fun SetDefaultPaymentMethodUseCase.Companion.Params(item: PaymentMethodType) =
    SetDefaultPaymentMethodUseCase.Param(true, item)

// The default payment method where the rider stands; the lookup goes by the device location, so
// the region code plays no part in it.
private suspend fun GetDefaultPaymentMethodUseCase.execute(param: Unit) =
    invoke(GetDefaultPaymentMethodUseCase.Params(""))

// The main reservation fee's amount.
private val app.service.model.ReservationFeeDomainModel.amount: Double get() = reservationFee

// The config's product lists under the names the view model reads: the home tiles are the main
// products, and booking ahead offers the full list.
private val AvailableConfigDomainModel.products: List<app.service.model.ServiceProductDomainModel> get() = mainProducts

/**
 * Nullable, and an absent list becomes empty advance products.
 */
private val AvailableConfigDomainModel.advanceProducts: List<app.service.model.ServiceProductDomainModel>? get() = allProducts

// A config product's fields under the view model's names: its type key (PRODUCT, ALL_PRODUCT,
// EXPRESS ...) and its service type code. The config names no vehicle
// class or label keys for a product, so those are null.
private val app.service.model.ServiceProductDomainModel.typeKey: String? get() = type

/**
 * Held as a string, and callers parse it with toIntOrNull before lookup.
 */
private val app.service.model.ServiceProductDomainModel.serviceType: String? get() = productType

/**
 * Every product's vehicle class looks up null.
 */
private val app.service.model.ServiceProductDomainModel.vehicleClass: String? get() = null

/**
 * Passed to productLabelRes as null for every config product.
 */
private val app.service.model.ServiceProductDomainModel.imageKey: String? get() = null

/**
 * Also passed to productLabelRes as null.
 */
private val app.service.model.ServiceProductDomainModel.labelKey: String? get() = null

/**
 * Also passed to productLabelRes as null.
 */
private val app.service.model.ServiceProductDomainModel.descriptionKey: String? get() = null

// A tile's label: the all-products tile and the express tile have their own; a product is named
// by its service type, else its car type (with the plain car labels: no service region uses the
// Japanese ones).
private fun productLabelRes(
    productType: ProductType,
    serviceType: ServiceType?,
    carType: CarType?,
    imageKey: String?,
    labelKey: String?,
    descriptionKey: String?,
): Int = when (productType) {
    // Other product types fall back to ServiceType.Any and CarType.Economy when their codes did
    // not resolve, so every tile gets a label.
    ProductType.AllProduct -> io.cyvenor.tada.rider.R.string.home_all_product_title
    // Express uses its own title, like the all-products tile.
    ProductType.Express -> io.cyvenor.tada.rider.R.string.home_express_title
    else -> domain.pricing.productLabelRes(
        serviceType ?: ServiceType.Any,
        carType ?: CarType.Economy,
        false,
        false,
        false
    )
}

// A tile's image: the all-products and express tiles have their own; a product shows the car of
// its car type, none where the config names no car type.
private fun productImageRes(productType: ProductType, regionCode: String?, carType: CarType?, vehicleClass: VehicleClass?): Int? =
    when (productType) {
        // Other product types show nothing when the car type did not resolve.
        ProductType.AllProduct -> DrawableIds.ic_service_all
        // Express uses its own image, like the all-products tile.
        ProductType.Express -> DrawableIds.ic_service_express
        else -> carType?.let { icons.carTypeLabelRes(it, false) }
    }

// The ride the home card follows: the ongoing ride, else the next reservation.
private val app.domain.CurrentRideDomainModel.detail: app.domain.Ride? get() = ongoing ?: upcomingReservation

// The ride's fields under the card's names: its stops, its id and status, when it starts (the
// reservation's start time for a reservation), its product and car type codes, its pet, family and
// wheelchair products, whether a discount applies, and its payment method and card brand.
private val app.domain.Ride.pickup: app.domain.LocationInfoDomainModel get() = pickUpPoint

/**
 * Only the first entry reaches the home card.
 */
private val app.domain.Ride.waypoints: List<app.domain.LocationInfoDomainModel>? get() = targetPointList

/**
 * Null gives the card its Empty placeholder.
 */
private val app.domain.Ride.destination: app.domain.LocationInfoDomainModel? get() = destinationPoint

/**
 * The ride's id, used as the card's ride id.
 */
private val app.domain.Ride.rideId: String get() = id

/**
 * Mapped through MatchStatus.from, where an unknown code gives NOT_MATCHED.
 */
private val app.domain.Ride.statusCode: Int get() = rideStatus

/**
 * The reservation start time is used when there is one, else the start time. The card reformats
 * it.
 */
private val app.domain.Ride.createdAt: String? get() = reservationRideStartTime ?: startTime

/**
 * Looked up with ServiceType.from, and an unknown code falls back to PrivateHire.
 */
private val app.domain.Ride.serviceTypeId: Int get() = productType

/**
 * Looked up with CarType.from, and an unknown code falls back to Economy.
 */
private val app.domain.Ride.carTypeId: Int get() = carType

/**
 * A null value is shown as false on the card.
 */
private val app.domain.Ride.isReserved: Boolean? get() = petRide

/**
 * A null value is also shown as false.
 */
private val app.domain.Ride.isHailing: Boolean? get() = familyProductRide

/**
 * Passed to the card as it is, with no null case.
 */
private val app.domain.Ride.isPaid: Boolean get() = wheelchairSpaceProductRide

/**
 * Picks the Business or Personal profile for the card.
 */
private val app.domain.Ride.isBusiness: Boolean get() = businessPurpose

/**
 * The card only checks whether this is above 0.0.
 */
private val app.domain.Ride.tipAmount: Double get() = discount

/**
 * Resolved with PaymentMethodKind.from.
 */
private val app.domain.Ride.paymentMethodKey: String get() = paymentMethod

/**
 * Carries only the card brand code into the card mapping.
 */
private class RideFareInfo(val type: String?)

/**
 * With no payment item this is null, and the brand lookup then gets null.
 */
private val app.domain.Ride.fareInfo: RideFareInfo? get() = paymentItem?.let { RideFareInfo(it.cardBrand) }

/**
 * The estimated price is used when present, else the total. The card shows its Double toString.
 */
private val app.domain.Ride.fare: Double get() = estimatedPrice ?: totalPrice

// The card's status, payment method and card brand by their codes; a ride a driver has taken reads as matched.
private fun MatchStatus.Companion.from(code: Int): MatchStatus? =
    findByCode(code)?.let { if (it == MatchStatus.ASSIGNED || it.isInProgress()) MatchStatus.MATCHED else it }

/**
 * Turns a payment method code into a PaymentMethodKind through fromCode.
 */
private fun PaymentMethodKind.PaymentMethodTypeMapper.from(code: String?): PaymentMethodKind = fromCode(code)

/**
 * Turns a card brand code into a CardBrand2 through fromCode, and is given null when the ride has
 * no payment item.
 */
private fun CardBrand2.Companion.from(code: String?): CardBrand2 = fromCode(code)

// A stop as the card writes it: its name, else its address.
private fun app.domain.LocationInfoDomainModel.toDisplayText(): String =
    name?.takeIf { it.isNotBlank() } ?: address.orEmpty()

// A listed method's title as the payment sheet's model takes it: its own text where it has one,
// and the string resource of its name.
private val PaymentMethodType.name: String? get() = mainText

/**
 * Supplies the icon argument of PaymentMethodUiModel when the sheet's list is built.
 */
private val PaymentMethodType.icon: Int get() = getName()
