package app.home

import account.AccountEvent
import account.AccountInfoClicked
import account.AccountMenu
import account.MenuClicked
import account.PlaceSearchClicked
import accounts.CheckAccountNewExistUseCase
import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.useinsider.insider.Insider
import coroutine.launchSafely
import coroutine.launchWithLoading
import app.biometric.crypto.BiometricCipher
import deeplink.GetDeepLinkSealedIntentUseCase
import deeplink.SetDeepLinkSealedIntentUseCase
import domain.PlacePoint
import domain.PlaceResult
import event.EventClicked
import event.EventListClicked
import inbox.NewsBadgeChanged
import inbox.NewsMessageRequested
import app.usecase3.InboxUseCase
import intent.SealedIntent
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import io.cyvenor.tada.rider.data.legacy.app.NotificationType
import io.cyvenor.tada.rider.data.legacy.app.RideDestination
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.CardModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodModel
import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.navigator.api.core.MainDestination
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import location.GetMyLocationUseCase
import log.Logger
import account.Banner
import main.BannerClicked
import main.BannerUiState
import main.CloseRequested
import main.HomeSortChanged
import main.InboxClicked
import main.MainAction
import main.ProfileClicked
import main.ShowMessage
import mapper.toRideModel
import app.mvi.BaseMviViewModel
import mvi.GlobalEvent
import app.mvi.UiEvent
import mvi.VoucherCodeEvent
import promotion.UpdatePromotionEventUseCase
import regioninfo.RegionResult
import reservation.ReservationClicked
import resource.ResourceProvider
import ride.RideEntryType
import rides.GetRideUseCase
import serviceregion.ServiceRegion
import trips.MyTripsFilterChanged
import trips.MyTripsMessageRequested
import trips.MyTripsTabSelected
import trips.RebookClicked
import trips.ReceiptClicked
import trips.RideClicked
import trips.RideHistoryClicked
import types.PaymentMethod
import types.RideStatus
import usecase.ChangeInsiderIdUseCase
import usecase.CheckAvailableRecommendBiometricUseCase
import usecase.CheckMaintenanceUseCase
import usecase.CheckRemindEmailVerificationUseCase
import usecase.GetActionableModalsUseCase
import usecase.GetCurrentRideUseCase
import usecase.GetDefaultPaymentMethodUseCase
import usecase.GetLongRefreshTokenUseCase
import usecase.LogScreenOpenedUseCase
import usecase.RegisterRateLaterUseCase
import usecase.RegisterRateNowUseCase
import usecase.ReverseGeoUseCase
import usecase.SearchPlaceDetailUseCase
import usecase.SetRemindEmailVerificationSkipDateUseCase
import usecase.SubscribePushMessageUseCase
import usecase.UpdateBiometricInfoUseCase
import usecase.UpdateCheckRecommendBiometricUseCase
import usecase.UpdateInitializationVectorUseCase
import usecase.UpdateUserPropertyUseCase
import usedvoucher.UsedVoucherFilterChanged
import usedvoucher.UsedVoucherMessageRequested
import voucher.VoucherBadgeChanged
import voucherlist.RegisterVoucherClicked
import voucherlist.VoucherFilterChanged
import voucherlist.VoucherMessageRequested
import voucherlist.VoucherToastRequested
import app.voucher3.VoucherAvailabilityChecker
import java.util.Date

class MainViewModel(
    private val checkNewVoucherExistUseCase: VoucherAvailabilityChecker,
    private val getRideUseCase: GetRideUseCase,
    private val getInboxInfoUseCase: InboxUseCase,
    private val getRegionUseCase: GetRegionUseCase,
    private val getReverseGeoUseCase: ReverseGeoUseCase,
    private val checkAccountNewExistUseCase: CheckAccountNewExistUseCase,
    private val getDeepLinkSealedIntentUseCase: GetDeepLinkSealedIntentUseCase,
    private val setDeepLinkSealedIntentUseCase: SetDeepLinkSealedIntentUseCase,
    private val getMyLocationUseCase: GetMyLocationUseCase,
    private val searchPlaceDetailUseCase: SearchPlaceDetailUseCase,
    private val getDefaultPaymentMethodUseCase: GetDefaultPaymentMethodUseCase,
    private val checkAvailableRecommendBiometricUseCase: CheckAvailableRecommendBiometricUseCase,
    private val getLongRefreshTokenUseCase: GetLongRefreshTokenUseCase,
    private val updateCheckRecommendBiometricUseCase: UpdateCheckRecommendBiometricUseCase,
    private val updateInitializationVectorUseCase: UpdateInitializationVectorUseCase,
    private val updateBiometricInfoUseCase: UpdateBiometricInfoUseCase,
    private val checkMaintenanceUseCase: CheckMaintenanceUseCase,
    private val checkRemindEmailVerificationUseCase: CheckRemindEmailVerificationUseCase,
    private val setRemindEmailVerificationSkipDateUseCase: SetRemindEmailVerificationSkipDateUseCase,
    private val getCurrentRideUseCase: GetCurrentRideUseCase,
    private val subscribePushMessageUseCase: SubscribePushMessageUseCase,
    private val updateUserPropertyUseCase: UpdateUserPropertyUseCase,
    private val logScreenOpenedUseCase: LogScreenOpenedUseCase,
    private val changeInsiderIdUseCase: ChangeInsiderIdUseCase,
    private val getActionableModalsUseCase: GetActionableModalsUseCase,
    private val updatePromotionEventUseCase: UpdatePromotionEventUseCase,
    private val registerRateLaterUseCase: RegisterRateLaterUseCase,
    private val registerRateNowUseCase: RegisterRateNowUseCase,
    private val resourceProvider: ResourceProvider,
) : BaseMviViewModel<HomeEffect, HomeState, HomeEvent>(HomeEvent::class) {

    // Set from outside the view model and passed unchanged to the cipher when the token is
    // encrypted.
    var biometricPromptInfo: BiometricPrompt.PromptInfo? = null
    var biometricPrompt: BiometricPrompt? = null
    // Created on first use.
    private val biometricCipher by lazy { BiometricCipher() }

    companion object {
        private const val KEY_SIGNED = "signed"
        private const val SIGNED_IN = "true"
        // Screen name
        private const val SCREEN_NAME_MAIN = "main"
    }

    // Runs at construction, so the badge lookups start as soon as the view model exists.
    init {
        initTabBadges()
    }

    override fun createInitialState(): HomeState {
        // This order is the order of the bottom tabs.
        val tabs = listOf(
            BottomNavItem.Home,
            BottomNavItem.News(),
            BottomNavItem.Voucher(),
            BottomNavItem.Chat(),
            BottomNavItem.MyTrips()
        )

        val defaults = HomeDefaults.DEFAULT

        return HomeState(
            loading = false,
            currentDestination = null,
            locale = "",
            isNetworkEnabled = true,
            gnbTabList = tabs,
            homeBottomSheetState = HomeState.HomeBottomSheetState(null),
            voucherFilterBottomSheetState = HomeState.VoucherFilterBottomSheetState(null),
            usedVoucherFilterBottomSheetState = HomeState.VoucherFilterBottomSheetState(null),
            myTripsTabPage = 0,
            myTripsGlobalContainerState = HomeState.MyTripsGlobalContainerState(defaults.myTripsFilter),
            homeNewsBannerUiState = BannerUiState.Loading,
            homeSortState = HomeState.SortState(defaults.sortType),
            isBiometricSheetVisible = false,
            maintenanceDialogState = HomeState.MaintenanceDialogState(false, null, null),
            isRateDialogVisible = false,
            isEventPopupVisible = false,
            emailVerificationState = HomeState.EmailVerificationState.Hidden,
            region = null,
        )
    }

    override fun onSharedAction(action: UiEvent) {
        when (action) {
            is VoucherFilterChanged -> updateState {
                copy(voucherFilterBottomSheetState = voucherFilterBottomSheetState.update(action.filter))
            }

            is UsedVoucherFilterChanged -> updateState {
                copy(voucherFilterBottomSheetState = usedVoucherFilterBottomSheetState.update(action.filter))
            }

            is RegisterVoucherClicked -> sendEffect(OpenRegisterVoucher)
            is VoucherToastRequested -> postEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            is VoucherBadgeChanged -> updateVoucherBadge(action.hasNew)
            is MainAction.OpenInfoPage -> sendEffect(OpenInfoPage(action.value, "SETTING"))
            is MyTripsFilterChanged -> updateState {
                copy(myTripsGlobalContainerState = myTripsGlobalContainerState.update(action.filter))
            }

            is RideClicked -> openRide(action.type, action.rideId)
            is ReservationClicked -> openRide(action.type, action.rideId)
            is MainAction.OpenRide -> openRide(action.type, action.rideId)
            is MainAction.OpenCoupon -> sendEffect(OpenCoupon(action.id))
            is MainAction.OpenSearch -> sendEffect(OpenSearch("", "", "", "", action.query, action.source))
            is MyTripsTabSelected -> updateState { copy(myTripsTabPage = action.index) }
            RideHistoryClicked -> postEffect { OpenRideHistory }
            is ReceiptClicked -> postEffect { OpenReceipt(action.rideId, action.type, action.source) }
            is RebookClicked -> postEffect { OpenBooking(action.bookingParam) }
            is AccountInfoClicked -> postEffect { OpenAccountInfo }
            is PlaceSearchClicked -> postEffect {
                OpenSearch(action.name, action.address, action.detail, action.placeId, action.query, action.source)
            }

            is MenuClicked -> when (action.type) {
                AccountMenu.Item.Type.MISSION -> postEffect { OpenRiderMission(null) }
                AccountMenu.Item.Type.PAYMENT -> postEffect { OpenPayment }
                AccountMenu.Item.Type.SAVED_SPOT -> postEffect { OpenSavedSpot }
                AccountMenu.Item.Type.SUPPORT -> postEffect { OpenSupport }
                AccountMenu.Item.Type.FAQ -> postEffect { OpenFaq(action.link) }
                AccountMenu.Item.Type.ADD_REPORT_PLACE -> postEffect { OpenReportPlace }
                AccountMenu.Item.Type.JOIN_DRIVER -> postEffect { OpenJoinDriver }
                AccountMenu.Item.Type.SETTING -> postEffect { OpenSetting }
            }

            is AccountEvent.BadgeChanged -> updateMyTripsBadge(action.hasBadge)
            is AccountEvent.MessageRequested -> postEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            is AccountEvent.ErrorRequested -> postEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            is MainAction.ShowReservations -> {
                // Page 1 of My Trips is set together with the ShowReservations effect.
                updateState { copy(myTripsTabPage = 1) }
                sendEffect(ShowReservations)
            }

            is NewsBadgeChanged -> updateNewsBadge(action.hasNew)
            is NewsMessageRequested -> postEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            is EventClicked -> sendEffect(OpenEventDetail(action.eventId))
            is EventListClicked -> sendEffect(OpenEventList(action.category))
            is MainAction.OpenNotice -> sendEffect(OpenNotice(action.id, action.title))
            is MainAction.RequestBooking -> launchWithLoading {
                val region = getRegionUseCase(GetRegionUseCase.Params(false))
                val myLocation = getMyLocationUseCase(Unit)
                // Pickup starts as the raw device coordinates. It is replaced by the resolved
                // place only when useMyLocation is set and the lookup returns a location.
                var pickUp = LocationInfoModel(latitude = myLocation.latitude, longitude = myLocation.longitude)
                if (action.useMyLocation) {
                    getPlaceResult(
                        PlacePoint(myLocation.latitude, myLocation.longitude),
                        region,
                        action.locale
                    )?.locationInfo?.let { pickUp = it }
                }
                // Drop-off is null when no point is given or when its lookup fails.
                val dropOff = action.dropOff?.let { getPlaceResult(it, region, action.locale)?.locationInfo }
                // Stopovers whose lookup fails are dropped, so the list can be shorter than the
                // one requested.
                val stopOvers = action.stopOvers?.mapNotNull { point ->
                    getPlaceResult(point, region, action.locale)?.locationInfo
                }

                // An unrecognised place type falls back to PICKUP.
                val placeType = SearchPlaceType.fromValue(action.placeType.value) ?: SearchPlaceType.PICKUP
                // Using the current location selects the immediate pickup time. Otherwise the
                // scheduled time is used.
                val pickupTime = if (action.useMyLocation) action.nowPickupTime else action.scheduledPickupTime
                val destination = action.destinationSelection?.let { selection ->
                    val option = selection.option
                    RideDestination(
                        null,
                        option.productType,
                        option.passengerCount,
                        region.regionCode,
                        selection.stops.firstOrNull()?.locationInfo,
                        selection.stops.drop(1).mapNotNull { it.locationInfo },
                        option.hasLuggage,
                        option.hasWheelchair,
                        option.hasChildSeat,
                        option.hasPet,
                        option.extras
                    )
                }
                val card = action.card?.let {
                    PaymentMethodModel.Card(
                        CardModel(
                            it.cardId, it.number, it.brand, it.alias, it.ownerName, it.expiry,
                            it.bankName, it.countryCode, it.color, it.isDefault, it.type
                        )
                    )
                }

                sendEffect(
                    OpenBooking(
                        BookingParam(
                            region.regionCode, region.areaCode, placeType, pickUp, dropOff, stopOvers, null,
                            pickupTime, action.isScheduled, null, null, null, destination, null,
                            action.useMyLocation, action.isQuickBooking, action.memo, card
                        )
                    )
                )
            }

            is MainAction.OpenShortcut -> sendEffect(OpenShortcut(action.type, action.value))
            is MainAction.OpenNotification -> postEffect { OpenNotification }
            is MainAction.OpenAppReview -> postEffect { RateApp }
            is HomeSortChanged -> updateState { copy(homeSortState = homeSortState.update(action.sort)) }
            is BannerClicked -> postEffect { OpenBannerDetail(action.banner) }
            UiEvent.Close -> postEffect { HomeEffect.Close }
            is VoucherMessageRequested -> showToast(action.message)
            is UsedVoucherMessageRequested -> showToast(action.message)
            is ShowMessage -> {
                // isError selects the error style. Otherwise a normal toast is shown.
                val message = if (action.isError) ToastMessage.Error(action.message) else ToastMessage.Normal(action.message)
                postEffect { HomeEffect.ShowToast(message) }
            }

            is MyTripsMessageRequested -> postEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            is CloseRequested -> postEffect { HomeEffect.Close }
            is InboxClicked -> postEffect { OpenInbox }
            is ProfileClicked -> postEffect { OpenProfile }
        }
    }

    override fun onAction(action: HomeEvent) {
        when (action) {
            is HomeEvent.OnDestinationChanged -> updateState { copy(currentDestination = action.destination) }

            is HomeEvent.OnReservationCompleted -> {
                // Page 1 of My Trips is selected before the confirmation toast.
                updateState { copy(myTripsTabPage = 1) }
                postEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            }

            HomeEvent.RequestRefresh -> postGlobalEvent { GlobalEvent.Refresh }

            is HomeEvent.SetLocale -> {
                updateState { copy(locale = action.locale) }
                launchSafely {
                    // If the inbox lookup fails, the News badge is cleared rather than the error
                    // being propagated.
                    val hasNewInbox = try {
                        val info = getInboxInfoUseCase(InboxUseCase.Params(state.value.locale))
                        info.hasNewNotice || info.hasNewNews
                    } catch (e: Exception) {
                        false
                    }
                    // Only the News tab is changed, and the others are kept as they are.
                    val newList = state.value.gnbTabList.map { tab ->
                        if (tab is BottomNavItem.News) {
                            tab.copy(showSpinner = hasNewInbox)
                        } else tab
                    }
                    updateState { copy(gnbTabList = newList) }
                }
            }

            is HomeEvent.OnBackClicked -> sendEffect(HomeEffect.Back)
            is HomeEvent.RequestSignOut -> postGlobalEvent { GlobalEvent.SignOut }
            is HomeEvent.OnRefreshCheckServiceArea -> checkServiceArea()

            is HomeEvent.OnNetworkStateChange -> updateState {
                copy(isNetworkEnabled = action.networkEnabled)
            }

            is HomeEvent.OnRecommendBiometricSheetRequested -> updateState { copy(isBiometricSheetVisible = true) }

            is HomeEvent.OnRecommendBiometricSheetDismissed -> {
                // Dismissing and accepting both record the check time.
                updateState { copy(isBiometricSheetVisible = false) }
                updateRecommendBiometricCheckTime()
            }

            is HomeEvent.OnRecommendBiometricAccepted -> {
                updateState { copy(isBiometricSheetVisible = false) }
                updateRecommendBiometricCheckTime()
                // From API 23 up, a missing cipher stops registration before any token is fetched.
                // Below API 23, this check is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && biometricCipher.cipher == null) {
                    postEffect { HomeEffect.BiometricUnavailable }
                    return
                }
                launchWithLoading {
                    coroutineScope {
                        registerBiometric(action.imei)
                    }
                }
            }

            is HomeEvent.CheckMaintenance -> checkMaintenance(action.appVersion, action.language)
            is HomeEvent.OnCloseClicked -> postEffect { HomeEffect.Close }
            is HomeEvent.OnRateAppDialogRequest -> updateState { copy(isRateDialogVisible = true) }

            is HomeEvent.OnRateClicked -> {
                // The rate-now record runs in the background. The dialog closes and the store
                // review opens whatever its outcome.
                launchSafely { registerRateNowUseCase(Unit) }
                updateState { copy(isRateDialogVisible = false) }
                postEffect { RateApp }
            }

            is HomeEvent.OnRateLaterClicked -> {
                launchSafely { registerRateLaterUseCase(Unit) }
                updateState { copy(isRateDialogVisible = false) }
            }

            is HomeEvent.OnEventPopupShown -> updateState { copy(isEventPopupVisible = true) }

            is HomeEvent.OnEmailVerificationSheetRequired -> updateState {
                copy(
                    emailVerificationState = HomeState.EmailVerificationState.Show(
                        action.email
                    )
                )
            }

            is HomeEvent.OnEmailVerificationSkipped -> {
                // Skipping and verifying both record the skip date.
                updateState { copy(emailVerificationState = HomeState.EmailVerificationState.Hidden) }
                launchSafely { setRemindEmailVerificationSkipDateUseCase(Unit) }
            }

            is HomeEvent.OnEmailVerificationClicked -> {
                // The email is read before the state is set to Hidden, because after that the Show
                // value is gone. It is null if the sheet was not showing.
                val email = (state.value.emailVerificationState as? HomeState.EmailVerificationState.Show)?.email
                updateState { copy(emailVerificationState = HomeState.EmailVerificationState.Hidden) }
                launchSafely { setRemindEmailVerificationSkipDateUseCase(Unit) }
                postEffect { OpenEmailVerification(email) }
            }
        }
    }

    // Marks the user as signed in before logging the main screen view.
    fun logMainScreen() {
        updateUserProperty(key = KEY_SIGNED, value = SIGNED_IN)
        logScreenOpened(screen = SCREEN_NAME_MAIN)
    }

    fun subscribePushMessage() {
        launchSafely {
            // Items other than MyRemoteMessage are dropped. collectLatest cancels handling of the
            // previous item when a new one arrives.
            subscribePushMessageUseCase(Unit)
                .filterIsInstance<MyRemoteMessage>()
                .collectLatest { handleRemoteMessage(it) }
        }
    }

    fun updateBannerList(bannerList: List<Banner>) {
        updateState {
            // Any new list replaces the loading state. resetBannerList returns it to Loading.
            copy(homeNewsBannerUiState = BannerUiState.Loaded(bannerList))
        }
    }

    fun registerBiometric(imei: String) = launchWithLoading {
        val refreshToken = getLongRefreshTokenUseCase(GetLongRefreshTokenUseCase.Params(imei))
        // The IV is saved in its own coroutine from the callback. The token below is stored
        // without waiting for that save to finish.
        val encryptedToken = biometricCipher.encrypt(
            biometricPromptInfo,
            refreshToken,
            onIvGenerated = { iv ->
                launchSafely {
                    updateInitializationVectorUseCase(UpdateInitializationVectorUseCase.Params(iv))
                }
            }
        )
        // If there is a null or blank result, nothing is stored and the user is told biometrics
        // are unavailable.
        if (encryptedToken.isNullOrBlank()) {
            postEffect { HomeEffect.BiometricUnavailable }
            return@launchWithLoading
        }
        updateBiometricInfoUseCase(UpdateBiometricInfoUseCase.Params(encryptedToken, true))
        postEffect { BiometricRegistered }
    }

    fun resetPromotionEvent() {
        launchSafely {
            updatePromotionEventUseCase(UpdatePromotionEventUseCase.Params(false))
        }
    }

    fun checkRecommendBiometric() {
        launchSafely {
            if (checkAvailableRecommendBiometricUseCase(Unit)) {
                dispatch(HomeEvent.OnRecommendBiometricSheetRequested)
            }
        }
    }

    fun isBiometricAvailable(context: Context): Boolean {
        val biometricManager =
            BiometricManager.from(context)

        // Both BIOMETRIC_SUCCESS and API 23 or higher are required. Every other status returns
        // false.
        return when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS ->
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

            else ->
                false
        }
    }

    fun checkCurrentRide() {
        launchWithLoading {
            val rides = getCurrentRideUseCase(Unit)
            // An active ride takes precedence over the last ride.
            val ride = rides.activeRide ?: rides.lastRide
            if (ride != null) {
                val status = RideStatus.fromValue(ride.status)
                // PENDING opens the pending screen. ASSIGNED, FINISHED and in-progress statuses
                // open the status screen. Any other status, including an unrecognised one, opens
                // nothing.
                if (status == RideStatus.PENDING) {
                    postEffect { OpenPendingRide(ride.toRideModel()) }
                } else if (status == RideStatus.ASSIGNED || status == RideStatus.FINISHED ||
                    status != null && status.isInProgress()
                ) {
                    postEffect { OpenRideStatus(ride.status) }
                }
            }
            // The reserved ride is checked independently, so one call can post both a ride effect
            // and a reservation effect.
            rides.reservedRide?.let { reserved ->
                postEffect { OpenReservation(reserved.rideId, "MAP") }
            }
        }
    }

    fun handleDeepLinkBooking(locale: String) {
        launchWithLoading {
            // Only a Booking intent is handled. If any of the four coordinates is missing, the
            // flow stops silently without posting an effect.
            val rideInfo = (getDeepLinkSealedIntentUseCase() as? SealedIntent.Booking)?.rideInfo
                ?: return@launchWithLoading
            val pickUpLatitude = rideInfo.pickUpLatitude ?: return@launchWithLoading
            val pickUpLongitude = rideInfo.pickUpLongitude ?: return@launchWithLoading
            val dropOffLatitude = rideInfo.dropOffLatitude ?: return@launchWithLoading
            val dropOffLongitude = rideInfo.dropOffLongitude ?: return@launchWithLoading
            val region = getRegionUseCase(GetRegionUseCase.Params(false))

            // If the region has no default payment method, cash is used.
            val payment =
                getDefaultPaymentMethodUseCase(GetDefaultPaymentMethodUseCase.Params(region.regionCode)).paymentMethod
                    ?: PaymentMethodModel.Others(PaymentMethod.CASH)

            // If reverse geocoding returns no location for pickup or drop-off, the whole deep-link
            // booking is abandoned.
            val pickUp = getReverseGeoUseCase(
                ReverseGeoUseCase.Params(
                    pickUpLatitude, pickUpLongitude, region.regionCode, region.areaCode, locale, false
                )
            ).locationInfo ?: return@launchWithLoading

            val dropOff = getReverseGeoUseCase(
                ReverseGeoUseCase.Params(
                    dropOffLatitude, dropOffLongitude, region.regionCode, region.areaCode, locale, false
                )
            ).locationInfo ?: return@launchWithLoading

            // An unknown region code gives false here rather than null.
            val isNaDefaultProduct = Region.fromCode(region.regionCode)?.isNaDefaultProduct == true

            val info = BookingInfo(
                pickUp, arrayListOf(dropOff), null, false, payment, "", false, null, null, false,
                null, null, null, null, false, false, emptyList(), null
            )

            sendEffect(
                OpenBooking(
                    BookingParam(
                        region.regionCode, region.areaCode, SearchPlaceType.PICKUP, pickUp, null, null, null,
                        null, false, null, null, null, null, info, isNaDefaultProduct, false, null, null
                    )
                )
            )
            // The stored deep link is cleared only after the booking is opened. Every early return
            // above leaves it in place.
            setDeepLinkSealedIntentUseCase(SetDeepLinkSealedIntentUseCase.Params(null))
        }
    }

    fun checkRemindEmailVerification() {
        launchSafely {
            val remindResult = checkRemindEmailVerificationUseCase(Unit)
            if (remindResult is CheckRemindEmailVerificationUseCase.Result.Remind) {
                dispatch(HomeEvent.OnEmailVerificationSheetRequired(remindResult.email))
            }
        }
    }

    fun changeInsiderId() {
        // On failure, the Insider ID that was sent is logged.
        launchSafely(onError = { _, _ ->
            Logger.warn("changeInsiderId error: " + Insider.Instance.insiderID)
        }) {
            changeInsiderIdUseCase(ChangeInsiderIdUseCase.Params(Insider.Instance.insiderID))
        }
    }

    fun handleDeepLink() {
        launchSafely {
            // If no deep link is stored, nothing is posted.
            val sealedIntent = getDeepLinkSealedIntentUseCase() ?: return@launchSafely
            postEffect { HandleDeepLink(sealedIntent) }
        }
    }

    fun navigateToStartDestination(destination: MainDestination.StartDestinationType) {
        when (destination) {
            is MainDestination.StartDestinationType.Voucher -> {
                // The tab switch is posted before any follow-up effect, so the follow-up opens on
                // that tab.
                postEffect { SelectTab("voucher") }
                // The voucher code is forwarded only when the destination carries one.
                destination.code?.let { code -> postGlobalEvent { VoucherCodeEvent(code) } }
            }

            is MainDestination.StartDestinationType.NewsDetail -> {
                postEffect { SelectTab("news") }
                // The news detail is opened only when an id is present. Otherwise only the tab is
                // selected.
                destination.id?.let { newsId -> postEffect { OpenNewsDetail(newsId) } }
            }

            is MainDestination.StartDestinationType.PaymentManage -> {
                postEffect { SelectTab("account") }
                postEffect { OpenPayment }
            }

            is MainDestination.StartDestinationType.RiderMission -> navigateToRiderMission(destination)
        }
    }

    fun resetBannerList() {
        updateState { copy(homeNewsBannerUiState = BannerUiState.Loading) }
    }

    fun checkActionableModals() {
        launchSafely {
            val modalList = getActionableModalsUseCase(Unit)
            // An empty list posts no effect.
            if (modalList.isEmpty()) {
                return@launchSafely
            }
            postEffect { ShowActionableModals(modalList) }
        }
    }

    private fun handleRemoteMessage(message: MyRemoteMessage) {
        // A missing or unrecognised type is logged and ignored. A non-string type value fails the
        // cast inside the try and is handled the same way.
        val type = try {
            NotificationType.fromString(message.data["type"] as String?)
        } catch (e: Exception) {
            Logger.error(e)
            null
        } ?: return

        // Only RESERVATION_DRIVER_EN_ROUTE triggers work: it re-runs the current-ride check.
        when (type) {
            NotificationType.RESERVATION_DRIVER_EN_ROUTE -> {
                checkCurrentRide()
            }

            else -> {}
        }
    }

    private fun logScreenOpened(screen: String) {
        launchSafely {
            logScreenOpenedUseCase(LogScreenOpenedUseCase.Params(screen))
        }
    }

    private fun updateUserProperty(key: String, value: String) {
        launchSafely {
            updateUserPropertyUseCase(UpdateUserPropertyUseCase.Params(key, value))
        }
    }

    // Prefers the place detail when the point carries a place id, otherwise reverse geocodes it.
    private suspend fun getPlaceResult(point: PlacePoint, region: RegionResult, locale: String): PlaceResult? {
        // Any lookup failure becomes null so callers can keep their fallback values.
        return try {
            val placeId = point.placeId
            // A blank place id counts as absent, and the point is reverse geocoded instead.
            if (!placeId.isNullOrBlank()) {
                searchPlaceDetailUseCase(
                    SearchPlaceDetailUseCase.Params(placeId, locale, region.regionCode, region.areaCode)
                )
            } else {
                getReverseGeoUseCase(
                    ReverseGeoUseCase.Params(
                        point.latitude, point.longitude, region.regionCode, region.areaCode, locale, false
                    )
                )
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun showToast(message: String) {
        postEffect { HomeEffect.ShowToast(ToastMessage.Normal(message)) }
    }

    private fun navigateToRiderMission(route: MainDestination.StartDestinationType.RiderMission) {
        postEffect { SelectTab("account") }
        launchSafely {
            // This waits for the region lookup to finish, so the state read below sees its outcome
            // rather than an older value.
            checkServiceArea().join()
            val region = state.value.region
            // A null region means the lookup failed with something other than an unsupported
            // region, or never set one. It gets the same toast as a non-service region.
            if (region != null && region != ServiceRegion.NON_SERVICE) {
                postEffect { OpenRiderMission(route.missionId) }
            } else {
                postEffect {
                    HomeEffect.ShowToast(
                        ToastMessage.Normal(resourceProvider.getString(R.string.rider_mission_unavailable))
                    )
                }
            }
        }
    }

    // Only the MyTrips tab changes, and the others are kept as they are.
    private fun updateMyTripsBadge(status: Boolean) {
        val updatedTabs =
            state.value.gnbTabList.map { if (it is BottomNavItem.MyTrips) it.copy(showSpinner = status) else it }
        updateState { copy(gnbTabList = updatedTabs) }
    }

    private fun updateRecommendBiometricCheckTime() {
        launchSafely {
            // Stores the current time in epoch milliseconds.
            updateCheckRecommendBiometricUseCase(UpdateCheckRecommendBiometricUseCase.Params(Date().time))
        }
    }

    // Only the News tab changes, and the others are kept as they are.
    private fun updateNewsBadge(isNewNoticeExist: Boolean) {
        val newList = state.value.gnbTabList.map { tab ->
            if (tab is BottomNavItem.News) {
                tab.copy(showSpinner = isNewNoticeExist)
            } else tab
        }

        updateState { copy(gnbTabList = newList) }
    }

    // Refreshes the new-item badges of the voucher, chat and my trips tabs.
    private fun initTabBadges() {
        launchSafely {
            // If either lookup fails, that tab gets no badge. The other tab is still updated.
            val hasNewVoucher = try {
                checkNewVoucherExistUseCase()
            } catch (e: Exception) {
                false
            }
            val hasNewAccount = try {
                checkAccountNewExistUseCase(Unit)
            } catch (e: Exception) {
                false
            }
            val newList = state.value.gnbTabList.map { tab ->
                when (tab) {
                    is BottomNavItem.News -> tab
                    is BottomNavItem.Voucher -> tab.copy(showSpinner = hasNewVoucher)
                    is BottomNavItem.Chat -> tab.copy(showSpinner = false)
                    is BottomNavItem.MyTrips -> tab.copy(showSpinner = hasNewAccount)
                    // News is left untouched here because its badge depends on the locale and is
                    // set by SetLocale and NewsBadgeChanged. The Chat badge is always cleared.
                    BottomNavItem.Home -> tab
                }
            }
            updateState { copy(gnbTabList = newList) }
        }
    }

    // Only the Voucher tab changes, and the others are kept as they are.
    private fun updateVoucherBadge(isNewNoticeExist: Boolean) {
        val newList = state.value.gnbTabList.map { tab ->
            if (tab is BottomNavItem.Voucher) {
                tab.copy(showSpinner = isNewNoticeExist)
            } else tab
        }

        updateState { copy(gnbTabList = newList) }
    }

    private fun checkMaintenance(appVersion: String, language: String) {
        launchSafely {
            // The dialog state is replaced on every check, so a later result that is not
            // maintenance hides it again.
            val maintenance = checkMaintenanceUseCase(CheckMaintenanceUseCase.Params(appVersion, language))
            reduce(state) {
                copy(
                    maintenanceDialogState = HomeState.MaintenanceDialogState(
                        maintenance.isMaintenance,
                        maintenance.title,
                        maintenance.message,
                    )
                )
            }
        }
    }

    // This returns the Job so callers can join it. An unsupported region is stored as NON_SERVICE.
    // Any other failure is only logged and leaves the previous region in state.
    private fun checkServiceArea(): Job = launchSafely(onError = { _, t ->
        if (t is GetRegionUseCase.UnsupportedRegionException) {
            updateState { copy(region = ServiceRegion.NON_SERVICE) }
        } else {
            Logger.error(t)
        }
    }) {
        val regionResult = getRegionUseCase(GetRegionUseCase.Params(true))
        val region = ServiceRegion.from(regionResult.regionCode)
        updateState { copy(region = region) }
    }

    private fun openRide(type: RideEntryType, rideId: String) {
        launchWithLoading {
            // The ride is fetched before navigating, and a failed fetch posts no effect.
            val ride = getRideUseCase(GetRideUseCase.Params(rideId))
            postEffect { OpenRide(type, ride) }
        }
    }
}
