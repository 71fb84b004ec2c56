/*
 * Drives the main tab screen: it turns events from every tab into changes of one HomeState and
 * into one-shot HomeEffects that the host acts on, such as navigation, toasts and closing. Events
 * come in two ways. onAction takes the shared UiEvent types sent by the tabs, and handleAction
 * takes this screen's own HomeEvent types; both change state only through reduce, which rebuilds
 * the current HomeState with copy. Use-case calls run in coroutines started by launchWithLoading
 * or launchWithCatching, and results are folded back with reduce or sent as effects. The screen
 * calls the public entry points (initialize, checkStatus, onResume, subscribePushMessage,
 * handleDeepLink) at its own moments, while init starts only the tab badge check. For the
 * biometric flow, biometricPrompt must be set before the setting is accepted, and
 * biometricPromptInfo must hold the authenticated CryptoObject before registerBiometric runs.
 */
package app.home

import account.AccountEvent
import account.AccountInfoClicked
import account.BalanceClick
import account.AccountUiState.MenuItemUiModel.MenuType
import account.MenuClicked
import account.PlaceSearchClicked
import usecase.UnreadMissionUseCase
import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.useinsider.insider.Insider
import app.biometric.crypto.BiometricCipher
import app.user2.IntentHandler
import app.user2.UserListQuery
import domain.PlacePoint
import app.domain.PlaceDomainModel as PlaceResult
import event.EventClicked
import event.EventListClicked
import inbox.NewsBadgeChanged
import inbox.NewsMessageRequested
import app.inbox4.LocationInboxUseCase
import app.deeplink2.DeepLinkAction
import io.cyvenor.tada.rider.view.splash.SplashActivity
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
// The value-returning call of UseCaseCalls.kt, which BaseUseCase's own invoke (a Resource) shadows.
import app.home.invoke as valueOf
import app.home.invoke
import io.cyvenor.tada.rider.view.main.isNaDefaultProduct
import io.cyvenor.tada.rider.navigator.api.core.MainDestination
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import app.usecase2.GetCurrentLocation as GetMyLocationUseCase
import logging.Logger
import main.BannerClicked
import main.CloseRequested
import main.HomeSortChanged
import main.InboxClicked
import main.MainAction
import main.ProfileClicked
import main.ShowMessage
import app.mapping5.toRideModel
import app.mvi.BaseMviViewModel
import io.cyvenor.tada.rider.R
import androidx.lifecycle.viewModelScope
import app.button.ToastMessage
import app.domain.model.Country
import app.usecase3.SaveInitializationVectorUseCase
import home.BannerState
import home.BannerAction
import me.BannerCardUiState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvi.GlobalEvent
import app.mvi.UiEvent
import mvi.VoucherCodeEvent
import promotion.UpdatePromotionEventUseCase
import app.service.model.RegionDomainModel
import reservation.ReservationClicked
import hm.ResourceProvider
import ride.RideEntryType
import app.ride.GetRideUseCase
import trips.MyTripsFilterChanged
import trips.MyTripsMessageRequested
import trips.MyTripsTabSelected
import trips.RebookClicked
import trips.ReceiptClicked
import trips.RideClicked
import trips.RideHistoryClicked
import app.locale.PaymentMethod
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.fromValue
import app.usecase3.InsiderSyncUseCase
import usecase.CheckAvailableRecommendBiometricUseCase
import app.usecase3.InboxUseCase
import app.usecase3.RideRemindUseCase
import usecase.GetActionableModalsUseCase
import usecase.GetCurrentRideUseCase
import usecase.GetDefaultPaymentMethodUseCase
import app.account2.LoadByImeiUseCase
import resource.Resource
import app.usecase3.ScreenLogUseCase as LogScreenOpenedUseCase
import usecase.RegisterRateLaterUseCase
import usecase.RegisterRateNowUseCase
import app.usecase3.PlaceDetailsUseCase
import app.usecase3.PlaceInfoUseCase as SearchPlaceDetailUseCase
import usecase.SetRemindEmailVerificationSkipDateUseCase
import usecase.SubscribePushMessageUseCase
import usecase.UpdateBiometricInfoUseCase
import usecase.UpdateCheckRecommendBiometricUseCase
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
import androidx.activity.compose.ManagedActivityResultLauncher
import app.codeentry.ShowBottomSheet
import app.codeentry.OpenInviteFriend
import app.event.MissionParam
import app.event.RefreshAction
import app.event.RefreshEffect
import app.event.RefreshResult
import app.event.SpotSearchParam
import app.event.TripDetailDestination
import app.event.TripDetailResult
import effect.CommonAction
import app.mapping5.toLocationInfo

/**
 * Each field is called with the Param type of its declared class, not of its name:
 * checkMaintenanceUseCase takes InboxUseCase.Param and checkRemindEmailVerificationUseCase returns
 * RideRemindUseCase results. Match on the type when changing a call.
 */
class MainViewModel @Inject constructor(
    private val checkNewVoucherExistUseCase: VoucherAvailabilityChecker,
    private val getRideUseCase: GetRideUseCase,
    private val getInboxInfoUseCase: LocationInboxUseCase,
    private val getRegionUseCase: GetRegionUseCase,
    private val getReverseGeoUseCase: PlaceDetailsUseCase,
    private val checkAccountNewExistUseCase: UnreadMissionUseCase,
    private val getDeepLinkSealedIntentUseCase: UserListQuery,
    private val setDeepLinkSealedIntentUseCase: IntentHandler,
    private val getMyLocationUseCase: GetMyLocationUseCase,
    private val searchPlaceDetailUseCase: SearchPlaceDetailUseCase,
    private val getDefaultPaymentMethodUseCase: GetDefaultPaymentMethodUseCase,
    private val checkAvailableRecommendBiometricUseCase: CheckAvailableRecommendBiometricUseCase,
    private val getLongRefreshTokenUseCase: LoadByImeiUseCase,
    private val updateCheckRecommendBiometricUseCase: UpdateCheckRecommendBiometricUseCase,
    private val updateInitializationVectorUseCase: SaveInitializationVectorUseCase,
    private val updateBiometricInfoUseCase: UpdateBiometricInfoUseCase,
    private val checkMaintenanceUseCase: InboxUseCase,
    private val checkRemindEmailVerificationUseCase: RideRemindUseCase,
    private val setRemindEmailVerificationSkipDateUseCase: SetRemindEmailVerificationSkipDateUseCase,
    private val getCurrentRideUseCase: GetCurrentRideUseCase,
    private val subscribePushMessageUseCase: SubscribePushMessageUseCase,
    private val updateUserPropertyUseCase: UpdateUserPropertyUseCase,
    private val logScreenOpenedUseCase: LogScreenOpenedUseCase,
    private val changeInsiderIdUseCase: InsiderSyncUseCase,
    private val getActionableModalsUseCase: GetActionableModalsUseCase,
    private val updatePromotionEventUseCase: UpdatePromotionEventUseCase,
    private val registerRateLaterUseCase: RegisterRateLaterUseCase,
    private val registerRateNowUseCase: RegisterRateNowUseCase,
    private val resourceProvider: ResourceProvider,
) : BaseMviViewModel<HomeEvent, HomeState, HomeEffect>(HomeEvent::class) {

    // Set from outside the view model (the prompt's CryptoObject) and passed unchanged to the
    // cipher when the token is encrypted.
    var biometricPromptInfo: BiometricPrompt.CryptoObject? = null
    // Set by the screen; launchBiometricPrompt calls authenticate on it, and while it is null,
    // accepting the biometric setting shows no prompt.
    var biometricPrompt: BiometricPrompt? = null
    // Created on first use, so the cipher that launchBiometricPrompt initialises and the one
    // registerBiometric encrypts with are the same instance.
    private val biometricCipher by lazy { BiometricCipher() }

    // The reducers below read the current state as their receiver.
    private fun reduce(block: HomeState.() -> HomeState) = updateState { it.block() }

    // Used only by logMainScreen and its helpers.
    companion object {
        /**
         * The user property key and value sent as plain strings when the main screen is logged.
         */
        private const val KEY_SIGNED = "signed"
        private const val SIGNED_IN = "true"
        // Screen name
        private const val SCREEN_NAME_MAIN = "main"
    }

    // The badge check starts as soon as the view model is built, before any call from the screen.
    init {
        // The badges are filled in a coroutine, so the tab list first appears with the badge flags
        // from createInitialState.
        initTabBadges()
    }

    // The initial state has no loading, no region, a blank locale, closed sheets, dialogs and
    // banners, and the network assumed on.
    override fun createInitialState(): HomeState {
        // The badge updaters below find tabs by type, not by position, so reordering this list
        // needs no change there.
        val tabs = listOf(
            BottomNavItem.Home,
            BottomNavItem.News(),
            BottomNavItem.Voucher(),
            BottomNavItem.Account(),
            BottomNavItem.MyTrips()
        )

        // myTripsTabPage starts at 0; the reservation events below switch it to 1. region stays
        // null until checkServiceArea stores a Country.
        return HomeState(
            loading = false,
            currentDestination = null,
            locale = "",
            isNetworkEnabled = true,
            gnbTabList = tabs,
            sampleBottomSheetState = HomeState.SampleBottomSheetState(null),
            homeBottomSheetState = HomeState.HomeBottomSheetState {},
            voucherFilterBottomSheetState = HomeState.VoucherFilterBottomSheetState(null),
            usedVoucherFilterBottomSheetState = HomeState.VoucherFilterBottomSheetState(null),
            myTripsTabPage = 0,
            myTripsGlobalContainerState = HomeState.MyTripsGlobalContainerState {},
            homeNewsBannerUiState = BannerState.Closed,
            recommendBiometricVisible = false,
            maintenanceDialogState = HomeState.MaintenanceDialogState(false, null, null),
            rateAppDialogVisible = false,
            reviewNotificationVisible = false,
            emailVerificationState = HomeState.EmailVerificationState.Dismiss,
            region = null,
        )
    }

    // Maps each tab event to a state change, an effect, or a coroutine that calls use cases and
    // then sends an effect. Object events such as RideHistoryClicked or UiEvent.Close are matched
    // by equality, not with is.
    override fun onAction(action: UiEvent) {
        when (action) {
            is VoucherFilterChanged -> reduce {
                // The voucher and used-voucher filters keep separate states of the same type, so
                // each tab's filter stays its own.
                copy(voucherFilterBottomSheetState = voucherFilterBottomSheetState.withContents(action.filter))
            }

            is UsedVoucherFilterChanged -> reduce {
                copy(usedVoucherFilterBottomSheetState = usedVoucherFilterBottomSheetState.withContents(action.filter))
            }

            is RegisterVoucherClicked -> emitEffect(OpenRegisterVoucher)
            is VoucherToastRequested -> sendEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            is VoucherBadgeChanged -> updateVoucherBadge(action.hasNew)
            is app.voucher4.VoucherActionItem -> updateVoucherBadge(action.exist)
            is MainAction.OpenInfoPage -> emitEffect(OpenInfoPage(action.value, "SETTING"))
            is MyTripsFilterChanged -> reduce {
                // Only the my trips container's content changes; the selected my trips page is
                // kept.
                copy(myTripsGlobalContainerState = myTripsGlobalContainerState.withContent(action.filter))
            }

            is RideClicked -> openRide(action.type, action.rideId)
            is ReservationClicked -> openRide(action.type, action.rideId)
            is MainAction.OpenRide -> openRide(action.type, action.rideId)
            is MainAction.OpenCoupon -> emitEffect(OpenCoupon(action.id))
            is MainAction.OpenSearch -> emitEffect(OpenSearch("", "", "", "", action.query, action.source))
            is MyTripsTabSelected -> reduce { copy(myTripsTabPage = action.index) }
            // Sent as a lambda through sendEffect, like most effects here; a few go through
            // emitEffect with a ready value instead.
            RideHistoryClicked -> sendEffect { OpenRideHistory }
            is ReceiptClicked -> sendEffect { OpenReceipt(action.rideId, action.type, action.source) }
            is RebookClicked -> sendEffect { StartBooking(action.bookingParam) }
            is AccountInfoClicked -> sendEffect { OpenAccountInfo }
            // The account tab's balance card opens the wallet.
            is BalanceClick -> sendEffect { OpenWallet }
            is PlaceSearchClicked -> sendEffect {
                // The search opens already filled with the place the account tab passed on.
                OpenSearch(action.name, action.address, action.detail, action.placeId, action.query, action.source)
            }

            is MenuClicked -> when (action.type) {
                // Mission starts without a mission id; navigateToRiderMission sends one when a
                // start destination names it.
                MenuType.MISSION -> sendEffect { ToMission(null) }
                MenuType.PAYMENT -> sendEffect { OpenPaymentMethod }
                MenuType.SAVED_SPOT -> sendEffect { OpenSavedPlaces }
                MenuType.SUPPORT -> sendEffect { OpenSupport }
                // FAQ is the only menu entry that uses the action's link.
                MenuType.FAQ -> sendEffect { OpenCustomWebUrl(action.link) }
                MenuType.ADD_REPORT_PLACE -> sendEffect { OpenAddPlaceReport }
                MenuType.JOIN_DRIVER -> sendEffect { OpenJoinDriver }
                MenuType.SETTING -> sendEffect { OpenSetting }
            }

            is AccountEvent.BadgeChanged -> updateMyTripsBadge(action.hasBadge)
            is AccountEvent.MessageRequested -> sendEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            is AccountEvent.ErrorRequested -> sendEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            is MainAction.ShowReservations -> {
                // Page 1 is set before ShowMyTrips is sent, so the my trips tab opens on that page
                // and not on the one last chosen.
                reduce { copy(myTripsTabPage = 1) }
                sendEffect { ShowMyTrips }
            }

            is NewsBadgeChanged -> updateNewsBadge(action.hasNew)
            is NewsMessageRequested -> sendEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            is EventClicked -> emitEffect(OpenEventDetail(action.eventId))
            is EventListClicked -> emitEffect(OpenEventList(action.category))
            is MainAction.OpenNotice -> emitEffect(OpenNotice(action.id, action.title))
            is MainAction.RequestBooking -> launchWithLoading {
                // The region is looked up with false here and in the other booking paths; only
                // checkServiceArea passes true.
                val region = getRegionUseCase(GetRegionUseCase.Param(false))
                val myLocation = getMyLocationUseCase(Unit)
                // The pickup starts as bare coordinates of the current position, with no address.
                var pickUp = LocationInfoModel(latitude = myLocation.latitude, longitude = myLocation.longitude)
                // Only when the booking uses the rider's position is that position resolved to a
                // place; if the lookup gives null, the bare coordinates stay.
                if (action.useMyLocation) {
                    getPlaceResult(
                        PlacePoint(myLocation.latitude, myLocation.longitude),
                        region,
                        action.locale
                    )?.locationInfo?.let { pickUp = it }
                }
                // dropOff is null when none was given or when its lookup fails; the booking still
                // starts without it.
                val dropOff = action.dropOff?.let { getPlaceResult(it, region, action.locale)?.locationInfo }
                // Stops whose lookup fails are dropped, so three stops with one failure give a
                // list of two. stopOvers stays null when no stops were given.
                val stopOvers = action.stopOvers?.mapNotNull { point ->
                    getPlaceResult(point, region, action.locale)?.locationInfo
                }

                // An unknown place type value falls back to PICKUP.
                val placeType = SearchPlaceType.fromValue(action.placeType.value) ?: SearchPlaceType.PICKUP
                // A booking at the rider's position takes the "now" pickup time; any other takes
                // the scheduled time.
                val pickupTime = if (action.useMyLocation) action.nowPickupTime else action.scheduledPickupTime
                val destination = action.destinationSelection?.let { selection ->
                    val option = selection.option
                    // The first stop with a location is the destination and the rest are its
                    // stops. For example, stops [A, B, C] give A and [B, C], and no stops give
                    // null and an empty list.
                    RideDestination(
                        "",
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
                // The card is copied field by field into the legacy CardModel. No card means the
                // booking carries null for payment.
                val card = action.card?.let {
                    PaymentMethodModel.Card(
                        CardModel(
                            it.cardId, it.number, it.brand, it.alias, it.ownerName, it.expiry,
                            it.bankName, it.countryCode, it.color, it.isDefault, it.type
                        )
                    )
                }

                // BookingParam is built by position; each null leaves that slot unset for the
                // booking screen.
                emitEffect(
                    StartBooking(
                        BookingParam(
                            region.regionCode, region.areaCode, placeType, pickUp, dropOff, stopOvers, null,
                            pickupTime, action.isScheduled, null, null, null, destination, null,
                            action.useMyLocation, action.isQuickBooking, action.memo, card
                        )
                    )
                )
            }

            is MainAction.OpenShortcut -> emitEffect(OpenShortcut(action.type, action.value))
            is MainAction.OpenNotification -> sendEffect { OpenNotification }
            is MainAction.OpenAppReview -> sendEffect { RateApp }
            is BannerClicked -> sendEffect {
                // The banner's own fields are passed in order to the banner detail.
                action.banner.run { ToBanner(description, descriptionColor, type, content, detailType, detailContent) }
            }
            // A banner of the news banner list: only its link is known, which the banner detail opens.
            is BannerAction.Clicked -> sendEffect { ToBanner("", "", "", "", action.linkType, action.linkValue) }
            // UiEvent.Close, CloseRequested and CommonAction.Close all end in the same Finish
            // effect.
            UiEvent.Close -> sendEffect { HomeEffect.Finish }
            is VoucherMessageRequested -> showToast(action.message)
            is UsedVoucherMessageRequested -> showToast(action.message)
            is ShowMessage -> {
                // isError picks the Alert style; otherwise the toast is Normal.
                val message = if (action.isError) ToastMessage.Alert(action.message) else ToastMessage.Normal(action.message)
                sendEffect { HomeEffect.ShowToast(message) }
            }

            is MyTripsMessageRequested -> sendEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            is CloseRequested -> sendEffect { HomeEffect.Finish }
            is InboxClicked -> sendEffect { OpenInbox }
            is ProfileClicked -> sendEffect { OpenProfile }
            // What the home tab asks its host for; the launchers carry the results back to the tab.
            is home.HomeEvent.GoToFavoriteSpot -> sendEffect { ToFavoriteSpotNavigator(action.launcher as ManagedActivityResultLauncher<Unit, RefreshEffect>, "home") }
            is home.HomeEvent.GoToAddSpotPage -> sendEffect { ToAddSpot(action.launcher as ManagedActivityResultLauncher<SpotSearchParam, RefreshResult>, action.address) }
            is home.HomeEvent.GoToRiderMission -> sendEffect {
                // The mission id travels with the launcher, which carries the mission screen's
                // result back to the home tab.
                ToRiderMissionFromHomeNavigator(action.launcher as ManagedActivityResultLauncher<MissionParam, RefreshAction>, action.missionId)
            }
            is home.HomeEvent.OnDetailRequested -> launchWithLoading {
                // valueOf is the aliased value-returning call, so ride is the plain ride model and
                // not a Resource wrapper.
                val ride = getRideUseCase.valueOf(GetRideUseCase.Param(action.rideId))
                sendEffect { ToTripDetailNavigator(action.launcher as ManagedActivityResultLauncher<TripDetailDestination, TripDetailResult?>, ride) }
            }
            // A trip of the my trips tab opens its detail the same way.
            is app.trip.ui.OnDetailRequested -> launchWithLoading {
                // Same fetch and effect as the home tab's detail request, only for the my trips
                // event type.
                val ride = getRideUseCase.valueOf(GetRideUseCase.Param(action.rideId))
                sendEffect { ToTripDetailNavigator(action.launcher as ManagedActivityResultLauncher<TripDetailDestination, TripDetailResult?>, ride) }
            }
            // A trip's review button opens its detail too, whose review and rebook results come back to the list.
            is app.trip.ui.OnTripDetailRequested -> launchWithLoading {
                // The same fetch and effect again; only the event type differs.
                val ride = getRideUseCase.valueOf(GetRideUseCase.Param(action.rideId))
                sendEffect { ToTripDetailNavigator(action.launcher as ManagedActivityResultLauncher<TripDetailDestination, TripDetailResult?>, ride) }
            }
            // Matches MainAction.ShowReservations: page 1 first, then the my trips tab.
            home.HomeEvent.GoToUpComingInMyTrips -> {
                reduce { copy(myTripsTabPage = 1) }
                sendEffect { ShowMyTrips }
            }
            is home.HomeEvent.GoToBannerList -> updateBannerList(action.bannerList)
            is home.HomeEvent.GoToBannerDetail -> sendEffect { ToBanner("", "", "", "", action.detailType, action.detailContent) }
            // Opens express with no data from this view model.
            home.HomeEvent.GoToExpress -> sendEffect { OpenExpress }
            // The booking page opens in the region at the rider's position, from the start given, else from there;
            // a recent destination's places are its stops and, last, its destination.
            is home.HomeEvent.GoToBookingPage -> launchWithLoading {
                // The region decides both region and area codes of the booking.
                val region = getRegionUseCase(GetRegionUseCase.Param(false))
                // Falls back to the current position as bare coordinates when the event gives no
                // starting place.
                val pickUp = action.initialLocation?.toLocationInfo()
                    ?: getMyLocationUseCase(Unit).let { LocationInfoModel(latitude = it.latitude, longitude = it.longitude) }
                // An unknown search place type value falls back to PICKUP.
                val placeType = SearchPlaceType.fromValue(action.searchPlaceType.value) ?: SearchPlaceType.PICKUP
                // selectedSyroLix's locations turn into the booking's places; if it is null,
                // places is null.
                val places = action.selectedSyroLix?.locations?.map { it.toLocationInfoModel() }
                // The drop-off is the explicit destination, else the last place, and the stopovers
                // are every place but the last. For example, places [A, B, C] give drop-off C and
                // stopovers [A, B]; with destination D, the drop-off is D and the stopovers are
                // still [A, B].
                emitEffect(
                    StartBooking(
                        BookingParam(
                            region.regionCode, region.areaCode, placeType, pickUp, action.destination?.toLocationInfo() ?: places?.lastOrNull(),
                            places?.dropLast(1), null, null,
                            action.isStudentFleet, null, null, null, null, null, action.startWithBooking, action.isQuickBooking,
                            action.reservationDate, null
                        )
                    )
                )
            }
            is home.OpenPopupList -> sendEffect { ShowAddPayment(action.items) }
            is home.OnToastRequest -> sendEffect {
                // isAlert picks the Alert style, the same choice ShowMessage makes with isError.
                HomeEffect.ShowToast(if (action.isAlert) ToastMessage.Alert(action.text) else ToastMessage.Normal(action.text))
            }
            is ShowBottomSheet -> reduce { copy(homeBottomSheetState = homeBottomSheetState.withContent(action.content)) }
            // Invite-friend requests open the referral notice.
            OpenInviteFriend -> sendEffect { OpenReferralNotice }
            // The permission request itself is left to the host; this only asks for it.
            home.OnPermissionPositiveClicked -> sendEffect { RequestLocationPermission }
            is home.OnLocationServiceRequest -> sendEffect { OpenLocationSettings }
            // The common close action finishes the screen like the other close events.
            CommonAction.Close -> sendEffect { HomeEffect.Finish }
            // The trip list's header button: its host opens the trip export (app/booking4's trips host does so too).
            app.trip.ui.OnHelpRequested -> sendEffect { OpenTripExport }
        }
    }

    // Handles this screen's own events. Several branches both change state and start background
    // work that does not block the state change.
    override fun handleAction(action: HomeEvent) {
        when (action) {
            is HomeEvent.OnDestinationUpdated -> reduce { copy(currentDestination = action.route) }

            is HomeEvent.OnReservationRideCreated -> {
                reduce { copy(myTripsTabPage = 1) }
                sendEffect { HomeEffect.ShowToast(ToastMessage.Normal(action.message)) }
            }

            // Forwards a global refresh to every listener and leaves this state unchanged.
            HomeEvent.Refresh -> sendCommonEffect { GlobalEvent.Refresh }

            is HomeEvent.SetLocale -> {
                // The locale is stored first; the inbox lookup below reads it back from state.
                reduce { copy(locale = action.locale) }
                launchWithCatching {
                    // A failed inbox lookup counts as nothing new, so the News badge is cleared
                    // instead of the coroutine ending.
                    val hasNewInbox = try {
                        val info = getInboxInfoUseCase(LocationInboxUseCase.Param(state.value.locale))
                        // Either a new notice or new news is enough for the badge.
                        info.hasNewNotice || info.hasNewNews
                    } catch (e: Exception) {
                        false
                    }
                    // The tab list is read after the lookup returns, so badge changes made while
                    // it ran are kept.
                    val newList = state.value.gnbTabList.map { tab ->
                        if (tab is BottomNavItem.News) {
                            tab.copy(showBadge = hasNewInbox)
                        } else tab
                    }
                    reduce { copy(gnbTabList = newList) }
                }
            }

            is HomeEvent.OnRefreshCheckServiceArea -> checkServiceArea()

            is HomeEvent.OnNetworkStateChange -> reduce {
                // Only the flag is stored; the screen decides what an offline state shows.
                copy(isNetworkEnabled = action.isNetworkEnabled)
            }

            is HomeEvent.OnRecommendBiometricSheetRequested -> reduce { copy(recommendBiometricVisible = true) }

            is HomeEvent.OnRecommendBiometricDismiss -> {
                // The sheet closes at once, and the check time is saved in the background.
                reduce { copy(recommendBiometricVisible = false) }
                // The check time is the current time in milliseconds since the epoch
                // (Date().time).
                updateRecommendBiometricCheckTime()
            }

            is HomeEvent.OnBiometricSettingClicked -> {
                // Accepting records the check time too; the prompt's success registers the token.
                reduce { copy(recommendBiometricVisible = false) }
                updateRecommendBiometricCheckTime()
                // The prompt is started in viewModelScope; launchBiometricPrompt itself switches
                // to the main dispatcher.
                viewModelScope.launch {
                    launchBiometricPrompt(action)
                }
            }

            is HomeEvent.OnMaintenanceCheckRequired -> checkMaintenance(action.imei, action.locale)
            is HomeEvent.OnMaintenanceConfirmClicked -> sendEffect { HomeEffect.Finish }
            // Clearing the toast is an effect for the host, not a state change.
            HomeEvent.DismissToast -> emitEffect(HomeEffect.DismissToast)
            // Coming back from booking needs nothing here.
            HomeEvent.OnBackFromBooking -> Unit
            is HomeEvent.OnRateAppDialogRequest -> reduce { copy(rateAppDialogVisible = true) }

            is HomeEvent.OnRateClicked -> {
                // Rating now is recorded in the background; the dialog closes and RateApp is sent
                // without waiting for it.
                launchWithCatching { registerRateNowUseCase(Unit) }
                reduce { copy(rateAppDialogVisible = false) }
                sendEffect { RateApp }
            }

            is HomeEvent.OnRateAppDialogDismissed -> {
                // Rating later only records the choice and closes the dialog.
                launchWithCatching { registerRateLaterUseCase(Unit) }
                reduce { copy(rateAppDialogVisible = false) }
            }

            is HomeEvent.OnReviewNotificationToastRequested -> reduce { copy(reviewNotificationVisible = true) }

            is HomeEvent.OnEmailVerificationSheetRequired -> reduce {
                // The sheet state holds the email to show; confirming reads it from here.
                copy(
                    emailVerificationState = HomeState.EmailVerificationState.Show(
                        action.email
                    )
                )
            }

            is HomeEvent.OnEmailVerificationSheetDismiss -> {
                // Dismissing stores the skip date, as confirming does.
                reduce { copy(emailVerificationState = HomeState.EmailVerificationState.Dismiss) }
                launchWithCatching { setRemindEmailVerificationSkipDateUseCase(Unit) }
            }

            is HomeEvent.OnEmailVerificationSheetConfirmed -> {
                // The email must be read before the next line resets the state to Dismiss, or it
                // would always be null. It is also null when the sheet was not showing.
                val email = (state.value.emailVerificationState as? HomeState.EmailVerificationState.Show)?.email
                reduce { copy(emailVerificationState = HomeState.EmailVerificationState.Dismiss) }
                // Confirming also counts as a skip, so the reminder is not shown again at once.
                launchWithCatching { setRemindEmailVerificationSkipDateUseCase(Unit) }
                // The email, or null, is handed on to the edit screen.
                sendEffect { ToEditEmail(email) }
            }
        }
    }

    // Sets the signed-in user property and logs the main screen, each in its own coroutine.
    fun logMainScreen() {
        updateUserProperty(key = KEY_SIGNED, value = SIGNED_IN)
        logScreenOpened(screen = SCREEN_NAME_MAIN)
    }

    // Listens for push messages for as long as the coroutine lives. Each call starts its own
    // collector, so calling this twice handles every message twice.
    fun subscribePushMessage() {
        launchWithCatching {
            // Only MyRemoteMessage items pass; other items on the stream are ignored.
            subscribePushMessageUseCase(Unit)
                .filterIsInstance<MyRemoteMessage>()
                .collectLatest { handleRemoteMessage(it) }
        }
    }

    // Called directly by the screen and through HomeEvent.GoToBannerList.
    fun updateBannerList(bannerList: List<BannerCardUiState>) {
        reduce {
            // Any new list replaces the closed state. resetBannerList returns it to Closed.
            copy(homeNewsBannerUiState = BannerState.Open(bannerList))
        }
    }

    // Registers the biometric login. It fetches a refresh token for the imei, encrypts it with the
    // authenticated CryptoObject in biometricPromptInfo, saves the cipher's IV, stores the
    // encrypted token with the flag true, and then tells the host that setup is finished.
    fun registerBiometric(imei: String) = launchWithLoading {
        // A failed lookup ends here, as a thrown failure would.
        val result = getLongRefreshTokenUseCase.executeSafely(LoadByImeiUseCase.Param(imei))
        // Any non-Success result, or a Success with no data or token, ends registration without an
        // effect.
        val refreshToken = (result as? Resource.Success)?.data?.refresh_token
            ?: return@launchWithLoading
        // The IV handed to the listener is saved in its own coroutine, so its save runs apart from
        // this one and a failure there does not stop registration.
        val encryptedToken = biometricCipher.encryptOrDecrypt(
            biometricPromptInfo,
            refreshToken,
            updateInitializationVectorListener = { iv ->
                launchWithCatching {
                    updateInitializationVectorUseCase(SaveInitializationVectorUseCase.Param(iv))
                }
            }
        )
        // A null or blank result means encryption failed: a general error toast is shown, and
        // nothing is stored.
        if (encryptedToken.isNullOrBlank()) {
            sendEffect { HomeEffect.ShowGeneralErrorToast }
            return@launchWithLoading
        }
        // The encrypted token is stored together with the flag true.
        updateBiometricInfoUseCase(UpdateBiometricInfoUseCase.Params(encryptedToken, true))
        // Sent only after the update call returns.
        sendEffect { OpenFinishedBiometricSetting }
    }

    // Writes false to the promotion event flag in the background.
    fun resetPromotionEvent() {
        launchWithCatching {
            updatePromotionEventUseCase(UpdatePromotionEventUseCase.Params(false))
        }
    }

    // Shows the biometric recommendation sheet only when the use case returns true.
    fun checkRecommendBiometric() {
        launchWithCatching {
            // The sheet is opened through handleAction, so it uses the same reducer as the event.
            if (checkAvailableRecommendBiometricUseCase(Unit)) {
                handleAction(HomeEvent.OnRecommendBiometricSheetRequested)
            }
        }
    }

    // True only when the device reports BIOMETRIC_SUCCESS and runs API 23 (M) or later; any other
    // code, such as no hardware or nothing enrolled, gives false.
    fun isBiometricAvailable(context: Context): Boolean {
        val biometricManager =
            BiometricManager.from(context)

        // canAuthenticate is called with no authenticator argument.
        return when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS ->
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

            else ->
                false
        }
    }

    // Opens the screen that fits the rider's current ride, using the active ride or else the last
    // one.
    fun checkCurrentRide() {
        launchWithLoading {
            val rides = getCurrentRideUseCase(Unit)
            // The active ride wins; the last ride is only a fallback.
            val ride = rides.activeRide ?: rides.lastRide
            if (ride != null) {
                // An unknown status value gives null and opens nothing.
                val status = RideStatus.fromValue(ride.status)
                // A pending ride opens the wait-for-driver screen with the full ride model.
                if (status == RideStatus.PENDING) {
                    sendEffect { OpenDriverWait(ride.toRideModel()) }
                } else if (status == RideStatus.ASSIGNED || status == RideStatus.FINISHED ||
                    status != null && status.isInProgress()
                ) {
                    // Assigned, finished or in-progress rides open the ride status with the raw
                    // status value; any other status opens nothing.
                    sendEffect { OpenRideStatus(ride.status) }
                }
            }
            // A reserved ride is checked separately, so both a ride screen and the reservation can
            // be requested in one call.
            rides.reservedRide?.let { reserved ->
                sendEffect { OpenReservation(reserved.rideId, "MAP") }
            }
        }
    }

    // Starts a booking from a stored search-product deep link, with the pickup and drop-off
    // resolved to places in the current region.
    fun handleDeepLinkBooking(locale: String) {
        launchWithLoading {
            // Any other stored link, or none, ends here and leaves it stored.
            val rideInfo = (getDeepLinkSealedIntentUseCase.loadUsers() as? DeepLinkAction.SearchProductAction)?.deepLinkRideInfo
                ?: return@launchWithLoading
            // The booking link is handled once, whether or not it opens the booking.
            setDeepLinkSealedIntentUseCase.handleIntent(IntentHandler.IntentParam(null))
            // A link missing any of the four coordinates ends here without a booking, after it has
            // already been cleared.
            val pickUpLatitude = rideInfo.pickUpLatitude ?: return@launchWithLoading
            val pickUpLongitude = rideInfo.pickUpLongitude ?: return@launchWithLoading
            val dropOffLatitude = rideInfo.dropOffLatitude ?: return@launchWithLoading
            val dropOffLongitude = rideInfo.dropOffLongitude ?: return@launchWithLoading
            // Region and area codes come from the current region, not from the link.
            val region = getRegionUseCase(GetRegionUseCase.Param(false))

            // With no default payment method for the region, the booking falls back to cash.
            val payment =
                getDefaultPaymentMethodUseCase(GetDefaultPaymentMethodUseCase.Params(region.regionCode)).paymentMethod
                    ?: PaymentMethodModel.Others(PaymentMethod.CASH)

            // If the pickup cannot be resolved to a place, no booking starts.
            val pickUp = getReverseGeoUseCase(
                PlaceDetailsUseCase.Params(
                    pickUpLatitude, pickUpLongitude, region.regionCode, region.areaCode, locale, false
                )
            ).locationInfo ?: return@launchWithLoading

            // The drop-off is resolved the same way and also stops the flow when missing.
            val dropOff = getReverseGeoUseCase(
                PlaceDetailsUseCase.Params(
                    dropOffLatitude, dropOffLongitude, region.regionCode, region.areaCode, locale, false
                )
            ).locationInfo ?: return@launchWithLoading

            // False when the region code maps to no Region.
            val isNaDefaultProduct = Region.fromCode(region.regionCode)?.isNaDefaultProduct == true

            // The drop-off goes in as a one-item list; the other fields stay empty or false.
            val info = BookingInfo(
                pickUp, arrayListOf(dropOff), null, false, payment, "", false, null, null, false,
                null, null, null, null, false, false, emptyList(), null
            )

            // The drop-off slot of BookingParam stays null here; the drop-off travels only inside
            // info.
            emitEffect(
                StartBooking(
                    BookingParam(
                        region.regionCode, region.areaCode, SearchPlaceType.PICKUP, pickUp, null, null, null,
                        null, false, null, null, null, null, info, isNaDefaultProduct, false, null, null
                    )
                )
            )
        }
    }

    // Shows the email verification sheet only when the use case returns Remind, and uses the email
    // from that result.
    fun checkRemindEmailVerification() {
        launchWithCatching {
            val remindResult = checkRemindEmailVerificationUseCase(Unit)
            if (remindResult is RideRemindUseCase.RemindResult.Remind) {
                handleAction(HomeEvent.OnEmailVerificationSheetRequired(remindResult.email))
            }
        }
    }

    // Sends the Insider SDK's current id to the backend.
    fun changeInsiderId() {
        // On failure, the id is logged as a warning instead of the error being passed on.
        launchWithCatching(errorHandler = { _, _ ->
            Logger.warn("changeInsiderId error: " + Insider.Instance.insiderID)
        }) {
            changeInsiderIdUseCase(InsiderSyncUseCase.Param(Insider.Instance.insiderID))
        }
    }

    fun handleDeepLink() {
        launchWithCatching {
            // If no deep link is stored, nothing is posted. The booking link is this screen's own
            // (handleDeepLinkBooking); any other is opened once, and stays stored only for a
            // screen that reads it (and clears it there). One the app can't place leads to the
            // splash, which has started the app already: it is not opened again.
            val sealedIntent = getDeepLinkSealedIntentUseCase.loadUsers() ?: return@launchWithCatching
            // Handled by handleDeepLinkBooking, which also clears it.
            if (sealedIntent is DeepLinkAction.SearchProductAction) return@launchWithCatching
            if (!sealedIntent.isReadByItsScreen()) {
                setDeepLinkSealedIntentUseCase.handleIntent(IntentHandler.IntentParam(null))
            }
            // Compares the target class name with the splash screen's class name.
            if (sealedIntent.intent.component?.className == SplashActivity::class.java.name) return@launchWithCatching
            sendEffect { HandleDeepLink(sealedIntent) }
        }
    }

    // Opens the tab for a start destination first, then its detail when the destination carries
    // one.
    fun navigateToStartDestination(destination: MainDestination.StartDestinationType) {
        when (destination) {
            is MainDestination.StartDestinationType.Voucher -> {
                sendEffect { NavigateToTab("voucher") }
                // A voucher code is sent as a global event, not a HomeEffect.
                destination.code?.let { code -> sendCommonEffect { VoucherCodeEvent(code) } }
            }

            is MainDestination.StartDestinationType.NewsDetail -> {
                sendEffect { NavigateToTab("news") }
                // Without a news id, only the news tab opens.
                destination.id?.let { newsId -> sendEffect { OpenNewsDetail(newsId) } }
            }

            is MainDestination.StartDestinationType.PaymentManage -> {
                // Payment management opens the account tab and then the payment method screen.
                sendEffect { NavigateToTab("account") }
                sendEffect { OpenPaymentMethod }
            }

            is MainDestination.StartDestinationType.RiderMission -> navigateToRiderMission(destination)
        }
    }

    // Sets the banner state back to Closed until updateBannerList opens it again.
    fun resetBannerList() {
        reduce { copy(homeNewsBannerUiState = BannerState.Closed) }
    }

    // Shows actionable modals only when there are any.
    fun checkActionableModals() {
        launchWithCatching {
            val modalList = getActionableModalsUseCase(Unit)
            // An empty list sends no effect.
            if (modalList.isEmpty()) {
                return@launchWithCatching
            }
            sendEffect { ShowActionableModals(modalList) }
        }
    }

    // Acts on a push message by its "type" data entry.
    private fun handleRemoteMessage(message: MyRemoteMessage) {
        val type = try {
            // A value that is not a String fails the cast; the error is logged, and the message is
            // ignored.
            NotificationType.fromString(message.data["type"] as String?)
        } catch (e: Exception) {
            Logger.error(e)
            // A type that cannot be read, or that fromString maps to null, also ends here.
            null
        } ?: return

        when (type) {
            // Only the driver-en-route reservation message acts: it checks the current ride again,
            // which can open the ride screens.
            NotificationType.RESERVATION_DRIVER_EN_ROUTE -> {
                checkCurrentRide()
            }

            else -> {}
        }
    }

    // Logged in the background; a failure does not reach the caller.
    private fun logScreenOpened(screen: String) {
        launchWithCatching {
            logScreenOpenedUseCase(LogScreenOpenedUseCase.Params(screen))
        }
    }

    // Sent in the background, like the screen log.
    private fun updateUserProperty(key: String, value: String) {
        launchWithCatching {
            updateUserPropertyUseCase(UpdateUserPropertyUseCase.Params(key, value))
        }
    }

    // Prefers the place detail when the point carries a place id, otherwise reverse geocodes it.
    private suspend fun getPlaceResult(point: PlacePoint, region: RegionDomainModel, locale: String): PlaceResult? {
        // Any exception gives null, so callers keep their fallback (bare coordinates, or a dropped
        // stop).
        return try {
            val placeId = point.placeId
            // A blank place id counts as none and leads to reverse geocoding.
            if (!placeId.isNullOrBlank()) {
                searchPlaceDetailUseCase(
                    SearchPlaceDetailUseCase.Params(placeId, locale, region.regionCode, region.areaCode)
                )
            } else {
                getReverseGeoUseCase(
                    PlaceDetailsUseCase.Params(
                        point.latitude, point.longitude, region.regionCode, region.areaCode, locale, false
                    )
                )
            }
        } catch (e: Exception) {
            null
        }
    }

    // Normal-style toast for plain messages from the voucher lists.
    private fun showToast(message: String) {
        sendEffect { HomeEffect.ShowToast(ToastMessage.Normal(message)) }
    }

    // Opens the account tab, then the mission only if the rider is in a served region.
    private fun navigateToRiderMission(route: MainDestination.StartDestinationType.RiderMission) {
        sendEffect { NavigateToTab("account") }
        launchWithCatching {
            // Waits for a fresh service area check so that the region read next reflects it.
            checkServiceArea().join()
            // The region is whatever checkServiceArea left: a Country, NON_SERVICE, or the earlier
            // value if the lookup failed for another reason.
            val region = state.value.region
            // A region that is null or NON_SERVICE gets the "unavailable" toast instead of the
            // mission.
            if (region != null && region != Country.NON_SERVICE) {
                sendEffect { ToMission(route.missionId) }
            } else {
                sendEffect {
                    HomeEffect.ShowToast(
                        ToastMessage.Normal(resourceProvider.getString(R.string.rider_mission_unavailable))
                    )
                }
            }
        }
    }

    // Driven by the account tab's badge event; it sets the MyTrips tab's badge.
    private fun updateMyTripsBadge(status: Boolean) {
        val updatedTabs =
            state.value.gnbTabList.map { if (it is BottomNavItem.MyTrips) it.copy(showBadge = status) else it }
        reduce { copy(gnbTabList = updatedTabs) }
    }

    // Stores the current time in milliseconds as the last biometric recommendation check.
    private fun updateRecommendBiometricCheckTime() {
        launchWithCatching {
            updateCheckRecommendBiometricUseCase(UpdateCheckRecommendBiometricUseCase.Params(Date().time))
        }
    }

    // Sets only the News tab's badge and leaves the others unchanged.
    private fun updateNewsBadge(isNewNoticeExist: Boolean) {
        val newList = state.value.gnbTabList.map { tab ->
            if (tab is BottomNavItem.News) {
                tab.copy(showBadge = isNewNoticeExist)
            } else tab
        }

        reduce { copy(gnbTabList = newList) }
    }

    // Refreshes the new-item badges of the voucher, chat and my trips tabs.
    private fun initTabBadges() {
        // Each lookup that fails counts as nothing new, so one failure does not stop the others
        // from updating.
        launchWithCatching {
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
            // The Account badge is always cleared here; News is left as it is for SetLocale to
            // set.
            val newList = state.value.gnbTabList.map { tab ->
                when (tab) {
                    is BottomNavItem.News -> tab
                    is BottomNavItem.Voucher -> tab.copy(showBadge = hasNewVoucher)
                    is BottomNavItem.Account -> tab.copy(showBadge = false)
                    is BottomNavItem.MyTrips -> tab.copy(showBadge = hasNewAccount)
                    // Home matches the object itself and has no badge to set.
                    BottomNavItem.Home -> tab
                }
            }
            reduce { copy(gnbTabList = newList) }
        }
    }

    // Driven by both VoucherBadgeChanged and VoucherActionItem.
    private fun updateVoucherBadge(isNewNoticeExist: Boolean) {
        val newList = state.value.gnbTabList.map { tab ->
            if (tab is BottomNavItem.Voucher) {
                tab.copy(showBadge = isNewNoticeExist)
            } else tab
        }

        reduce { copy(gnbTabList = newList) }
    }

    // The dialog state mirrors the latest result, so a later check that returns isMaintenance
    // false clears it.
    private fun checkMaintenance(appVersion: String, language: String) {
        launchWithCatching {
            // handleAction passes the event's imei as the first Param value and the locale as the
            // second.
            val maintenance = checkMaintenanceUseCase(InboxUseCase.Param(appVersion, language))
            reduce {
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

    // Looks up the region and stores it as a Country. It returns the Job so callers can wait for
    // it.
    private fun checkServiceArea(): Job = launchWithCatching(errorHandler = { _, t ->
        if (t is GetRegionUseCase.UnsupportedRegionException) {
            reduce { copy(region = Country.NON_SERVICE) }
        } else {
            Logger.error(t)
        }
    }) {
        // The only lookup that passes true.
        val regionResult = getRegionUseCase(GetRegionUseCase.Param(true))
        // The region code is mapped to a Country before it is stored.
        val region = Country.fromCountryCode(regionResult.regionCode)
        reduce { copy(region = region) }
    }

    // Fetches the full ride before opening it, so the effect carries the ride model and not just
    // its id.
    private fun openRide(type: RideEntryType, rideId: String) {
        launchWithLoading {
            val ride = getRideUseCase.valueOf(GetRideUseCase.Param(rideId))
            sendEffect { OpenRide(type, ride) }
        }
    }

    // Shows the biometric prompt with a fresh cipher when the device supports it.
    private suspend fun launchBiometricPrompt(event: HomeEvent.OnBiometricSettingClicked) {
        // Runs on the main dispatcher, where the prompt is shown.
        withContext(Dispatchers.Main) {
            // When biometrics are unavailable, nothing happens.
            if (isBiometricAvailable(event.context)) {
                // Without a key (none could be generated) there is no cipher and no prompt.
                val cipher = biometricCipher.initCipher() ?: return@withContext
                // The CryptoObject wraps the new cipher; the screen puts the authenticated one
                // into biometricPromptInfo for registerBiometric.
                biometricPrompt?.authenticate(
                    biometricCipher.createPromptInfo(event.context),
                    BiometricPrompt.CryptoObject(cipher)
                )
            }
        }
    }

    private fun invokeWithMessage(
        message: MyRemoteMessage
    ) {
        TypedMessageFlow(flowOf(message))
            .onEach { handleRemoteMessage(it) }
            .launchIn(viewModelScope)
    }

    fun isBiometricSettingEnable(): Boolean {
        return true
    }

    // The tab screen's first entry: marks the user signed in, logs the screen and syncs the Insider id.
    fun initialize() {
        logMainScreen()
        changeInsiderId()
    }

    // Asks every tab to refresh its content.
    fun refresh() {
        handleAction(HomeEvent.Refresh)
    }

    // Checks what the user must be told about once signed in: email verification, then pending modals.
    fun checkStatus() {
        checkRemindEmailVerification()
        checkActionableModals()
    }

    // Back on screen: a ride may have changed meanwhile.
    fun onResume() {
        checkCurrentRide()
    }

    // Back on screen: modals issued meanwhile are shown.
    fun checkOnResume() {
        checkActionableModals()
    }

    // An event handed back by the screen goes through the same path as the screen's own actions.
    fun handle(action: UiEvent) {
        actions.invoke(action)
    }

    // Passes on only messages whose data carries a "type" entry.
    class TypedMessageFlow(private val flow: Flow<MyRemoteMessage>) : Flow<MyRemoteMessage> {
        /**
         * Wraps the downstream collector, so each message is checked as it is emitted.
         */
        override suspend fun collect(collector: FlowCollector<MyRemoteMessage>) =
            flow.collect(object : FlowCollector<MyRemoteMessage> {
                override suspend fun emit(value: MyRemoteMessage) {
                    value.run {
                        // A message whose data has no "type" entry is dropped and never reaches
                        // the collector.
                        if(data["type"]!=null) {
                            collector.emit(value)
                        }
                    }
                }
            })

    }
}
