/*
 * Hosts the main tab screens of the rider app and turns view-model effects into tab switches,
 * activity launches and toasts. MainScreen reads state and two effect flows from MainViewModel. It
 * collects the navigation flow itself and passes the common flow down to the tab screens through
 * MainNavHost. The bottom bar and the effect handlers both change tabs through navigateToTab, and
 * the bar marks its selected item from the navigation back stack. HomeScreen is drawn beside the
 * scaffold and gets the dialog, toast and network state.
 */
package app.home

import account.AccountScreen
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.button.ToastMessage
import timber.log.Timber
import badge.AppBadge
import app.event.BookingDestination
import app.event.RideEvent
import app.event.ViewContentDestination
import app.event.ChatDestination
import app.event.SpotSearchParam
import app.event.RefreshState
import app.event.RideParam
import app.event.TripDetailDestination
import app.event.MissionParam
import home.TripDetailScreen
import app.lifecycle.rememberLifecycleEvent
import intents.ExternalAction
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.ViewContentType
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.feature.news.detail.NewsDetailActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import app.mvi.ScreenEvent
import loading.LoadingContainer
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType
import mytrips.MyTripsScreen
import app.navigation.FragmentListPresenter
import app.navigation.FragmentListDialogPresenter
import app.navigation.HelpIntentProvider
import app.navigation.ActivityNavigationProvider
import app.navigation.ContextIntentProvider
import app.navigation.ChatIntentProvider
import app.navigation.RideDetailIntentProvider
import app.navigation.WebIntentProvider
import app.navigation.ReceiptIntentProvider
import app.navigation.FavoriteSpotsNavigator
import app.navigation.TripHistoryIntentProvider
import app.navigation.WalletIntentProvider
import app.navigation.NavigationTargetProvider
import app.navigation.LinkIntentProvider
import app.navigation.ProfileIntentProvider
import app.navigation.ExternalNavigationProvider
import app.navigation.SafetyIntentProvider
import app.navigation.BookingIntentProvider
import app.navigation.RideMatchedIntentProvider
import app.navigation.SupportIntentProvider
import app.navigation.MapIntentProvider
import app.navigation.FeedbackIntentProvider
import app.navigation.PaymentNavigationProvider
import app.navigation.HomeIntentProvider
import app.navigation.SpotNavigationProvider
import app.navigation.SettingsIntentProvider
import news.NewsScreen
import app.placetype.PlaceListItem
import app.tabs.click.LocalTabClickDispatcher as LocalCurrentTabClickDispatcher
import app.theme.appColors
import app.theme.appTypography
import app.theme.rememberTextStyle
import app.provider3.ContextFlowProvider
import app.voucher4.VoucherScreen

/**
 * Draws the tab graph with every enter, exit and pop transition set to None, so switching tabs
 * replaces the content at once. The destinations come from registerMainRoutes, and startRoute must
 * name one of them.
 */
@Composable
fun MainNavHost(
    nestedScrollConnection: NestedScrollConnection,
    voucherDetailNavigator: SpotNavigationProvider,
    tripDetailNavigator: PaymentNavigationProvider,
    savedPlacesNavigator: SupportIntentProvider,
    placesFromAddressNavigator: ExternalNavigationProvider,
    missionNavigator: LinkIntentProvider,
    uiState: HomeState,
    actions: Actions = Actions,
    effect: Flow<*>,
    navController: NavHostController,
    isNetworkEnabled: Boolean,
    startRoute: String = "home"
) {
    NavHost(
        navController = navController,
        startDestination = startRoute,
        modifier = Modifier.fillMaxSize(),
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None }
    ) {
        // Each route literal registered here must match the ones passed to navigateToTab in this
        // file, because NavController.navigate throws IllegalArgumentException for a route the
        // graph does not contain.
        registerMainRoutes(
            nestedScrollConnection = nestedScrollConnection,
            tripDetailNavigator = tripDetailNavigator,
            savedPlacesNavigator = savedPlacesNavigator,
            placesFromAddressNavigator = placesFromAddressNavigator,
            missionNavigator = missionNavigator,
            isNetworkEnabled = isNetworkEnabled,
            actions = actions,
            effect = effect,
            voucherDetailNavigator = voucherDetailNavigator,
            uiState = uiState
        )
    }
}

/**
 * Registers five routes, "home", "news", "voucher", "my_trips" and "account". Each route passes
 * the shared scroll connection, actions and network flag to its screen, along with whichever
 * navigators and effect flow that screen takes.
 */
private fun NavGraphBuilder.registerMainRoutes(
    nestedScrollConnection: NestedScrollConnection,
    tripDetailNavigator: PaymentNavigationProvider,
    savedPlacesNavigator: SupportIntentProvider,
    placesFromAddressNavigator: ExternalNavigationProvider,
    missionNavigator: LinkIntentProvider,
    isNetworkEnabled: Boolean,
    actions: Actions,
    effect: Flow<*>,
    voucherDetailNavigator: SpotNavigationProvider,
    uiState: HomeState
) {
    // 홈 화면
    composable("home") {
        TripDetailScreen(
            nestedScrollConnection,
            tripDetailNavigator,
            savedPlacesNavigator,
            placesFromAddressNavigator,
            missionNavigator,
            isNetworkEnabled,
            actions,
            effect
        )
    }

    // 소식 탭 화면
    composable("news") {
        NewsScreen(
            nestedScrollConnection,
            actions,
            effect,
            isNetworkEnabled = isNetworkEnabled
        )
    }

    // 바우처 탭 화면
    composable("voucher") {
        // Only this screen gets the effect flow narrowed to ScreenEvent items; the other screens
        // get the untyped Flow<*> as it is.
        VoucherScreen(
            nestedScrollConnection,
            voucherDetailNavigator,
            actions,
            effect.filterIsInstance<ScreenEvent>(),
            isNetworkEnabled
        )
    }

    // 내 이용 내역 탭 화면
    composable("my_trips") {
        // The trip id comes from the home state, so a trip opened from a deep link can be handed
        // to the trips screen when this route is composed.
        val tripId = uiState.deepLinkedTripId
        MyTripsScreen(
            nestedScrollConnection = nestedScrollConnection,
            tripDetailNavigator = tripDetailNavigator,
            isNetworkEnabled = isNetworkEnabled,
            deepLinkedTripId = tripId,
            actions = actions
        )
    }

    // 계정 탭 화면
    composable("account") {
        AccountScreen(
            nestedScrollConnection,
            effect,
            actions,
            isNetworkEnabled = isNetworkEnabled
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainScreen(
    bookingNavigator: ActivityNavigationProvider,
    voucherDetailNavigator: SpotNavigationProvider,
    shareReferralNoticeNavigator: SafetyIntentProvider,
    favoriteSpotsNavigator: FavoriteSpotsNavigator,
    tripDetailNavigator: PaymentNavigationProvider,
    tripExportNavigator: HomeIntentProvider,
    reviewNavigator: BookingIntentProvider,
    walletNavigator: SettingsIntentProvider,
    missionNavigator: LinkIntentProvider,
    paymentMethodNavigator: ProfileIntentProvider,
    savedPlacesNavigator: SupportIntentProvider,
    fromAddressNavigator: ExternalNavigationProvider,
    tadaSupportNavigator: FeedbackIntentProvider,
    addPlaceReportNavigator: HelpIntentProvider,
    joinDriverNavigator: WalletIntentProvider,
    settingNavigator: MapIntentProvider,
    customWebNavigator: ContextIntentProvider,
    clientNetworkCheckUtil: ContextFlowProvider,
    navController: NavHostController = rememberNavController(),
    deepLinkNavigator: ChatIntentProvider,
    addPaymentNavigator: FragmentListDialogPresenter,
    expressNavigator: ReceiptIntentProvider,
    rideMatchedNavigator: RideMatchedIntentProvider,
    finishedBiometricSettingNavigator: TripHistoryIntentProvider,
    editEmailNavigator: WebIntentProvider,
    driverWaitNavigator: RideDetailIntentProvider,
    actionableModalsNavigator: FragmentListPresenter,
    locationPermissionNavigator: NavigationTargetProvider,
    rateAppPopUpFlag: Boolean,
    shouldShowReviewNotification: Boolean,
    viewModel: MainViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // If the context is not a MainActivity, activity is null: every branch below that calls
    // activity?.startActivity then does nothing, while branches that call context.startActivity
    // still run.
    val activity = context as? MainActivity
    val uiState by viewModel.state.collectAsStateWithLifecycle()
    val actions = viewModel.actions
    // effectFlow carries the navigation effects handled in this function, while commonEffectFlow
    // is passed down to the tab screens as their effect stream.
    val navigationEffect = viewModel.effectFlow
    val screenEffect = viewModel.commonEffectFlow

    // Holds the toast that HomeScreen shows. ShowToast and ShowGeneralErrorToast replace it, and
    // DismissToast clears it to null.
    var dialog by remember { mutableStateOf<ToastMessage?>(null) }
    // Starts as true until the observer first reports. This value feeds HomeScreen, while the
    // view model receives the same change through OnNetworkStateChange.
    var isNetworkConnected by remember { mutableStateOf(true) }

    // The view model is told first and the local flag is set second, so both copies of the network
    // state follow the same callback.
    observeNetworkState(activity, clientNetworkCheckUtil) { enabled ->
        actions.invoke(HomeEvent.OnNetworkStateChange(enabled))
        isNetworkConnected = enabled
    }

    // 기기 언어를 전달하고, 이후 라우트 변경을 추적한다
    LaunchedEffect(Unit) {
        // On API 24 and above the first entry of the LocaleList is used; older devices read the
        // single deprecated locale field. Only the language part is sent, so a Korean locale such
        // as ko_KR is sent as "ko".
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
        actions.invoke(HomeEvent.SetLocale(locale.language))
        // collectLatest on the back stack flow does not finish on its own, so this coroutine stays
        // suspended here and reports the route of each new back stack entry until the composable
        // leaves composition.
        navController.currentBackStackEntryFlow.collectLatest { entry ->
            actions.invoke(HomeEvent.OnDestinationUpdated(entry.destination.route))
        }
    }

    // Keyed on Unit, so this runs once per composition entry. rateAppPopUpFlag and shouldShowReviewNotification are
    // read only at that moment, and later changes to them do not re-run these steps. The order is
    // kept: initialize comes before the optional recommendation check, and refresh,
    // subscribePushMessage and checkStatus come last. The current ride is checked by onResume below,
    // the first resume included, so a ride under way opens its screen once.
    LaunchedEffect(Unit) {
        viewModel.initialize()
        // The biometric recommendation is checked only when the view model finds biometrics
        // available for this context.
        if (viewModel.isBiometricAvailable(context)) {
            viewModel.checkRecommendBiometric()
        }
        if (rateAppPopUpFlag) {
            actions.invoke(HomeEvent.OnRateAppDialogRequest)
        }
        if (shouldShowReviewNotification) {
            actions.invoke(HomeEvent.OnReviewNotificationToastRequested)
        }
        viewModel.refresh()
        viewModel.subscribePushMessage()
        viewModel.checkStatus()
    }

    // The effect below restarts each time the reported lifecycle event changes. Events other than
    // ON_RESUME do nothing, so the resume steps run once per resume.
    val lifecycleEvent = rememberLifecycleEvent()
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            // The maintenance check gets the current app info and a resume message resolved
            // through ContextCompat.getContextForLanguage, so the text follows the app's language
            // setting. The resume handling, service-area refresh and checkOnResume come after it,
            // in that order.
            actions.invoke(
                HomeEvent.OnMaintenanceCheckRequired(
                    currentAppInfo(context),
                    ContextCompat.getContextForLanguage(context).getString(R.string.resume_message)
                )
            )
            viewModel.onResume()
            actions.invoke(HomeEvent.OnRefreshCheckServiceArea)
            viewModel.checkOnResume()
        }
    }

    // The message is resolved here in composition, because stringResource cannot be called inside
    // the launcher's result callback.
    val advancedBookingCreationMessage = stringResource(R.string.advanced_booking_creation_message)
    // The booking result is compared with singleton instances. A created reservation reports the
    // message and switches to the trips tab. A NoneEvent result reports a return from booking. Any
    // other result is ignored.
    val bookingLauncher = rememberLauncherForActivityResult(bookingNavigator.navigator) { result ->
        when (result) {
            RideEvent.ReservationRideCreatedEvent.instance -> {
                actions.invoke(HomeEvent.OnReservationRideCreated(advancedBookingCreationMessage))
                navController.navigateToTab("my_trips")
            }
            RideEvent.NoneEvent.instance -> actions.invoke(HomeEvent.OnBackFromBooking)
            else -> Unit
        }
    }
    // Only a NeedRefresh result triggers a refresh, so any other result from the permission screen
    // changes nothing.
    val locationPermissionLauncher =
        rememberLauncherForActivityResult(locationPermissionNavigator.getNavigator()) { result ->
            if (result == RefreshState.NeedRefresh.instance) {
                actions.invoke(HomeEvent.Refresh)
            }
        }

    // Keyed on the flow instance, so a new effect flow restarts collection. collect, unlike
    // collectLatest, handles effects one at a time in the order they arrive.
    LaunchedEffect(navigationEffect) {
        navigationEffect.collect { effect ->
            when (effect) {
                is HomeEffect.Finish -> {
                    // 홈 탭이면 앱을 백그라운드로 보내고, 아니면 홈 탭으로 돌아간다
                    if (navController.currentDestination?.route == "home") {
                        // moveTaskToBack(true) puts the task in the background without finishing
                        // the activity, so the app returns to the same screen later.
                        activity?.moveTaskToBack(true)
                    } else {
                        navController.navigateToTab("home")
                    }
                }
                is StartBooking -> {
                    // The home tab is selected first, so when the booking screen returns, the user
                    // is on home.
                    navController.navigateToTab("home")
                    bookingLauncher.launch(BookingDestination(effect.param))
                }
                is OpenReferralNotice -> activity?.startActivity(shareReferralNoticeNavigator.createSafetyIntent())
                is ToFavoriteSpotNavigator -> effect.launcher.launch(Unit)
                is ToTripDetailNavigator -> effect.launcher.launch(TripDetailDestination(effect.rideModel))
                OpenTripExport -> activity?.startActivity(tripExportNavigator.createHomeIntent())
                is ToReviewNavigator -> effect.launcher.launch(
                    reviewNavigator.createBookingIntent(RideParam(effect.rideId, effect.from))
                )
                // Clearing dialog to null removes the toast from HomeScreen.
                HomeEffect.DismissToast -> dialog = null
                is HomeEffect.ShowToast -> dialog = effect.toastMessage
                is NavigateToTab -> navController.navigateToTab(effect.route)
                is ToBanner -> {
                    val intent = customWebNavigator.createContextIntent(
                        context,
                        ViewContentDestination.TypedContent(effect.detailContent, effect.detailType)
                    )
                    // createContextIntent may return null; in that case nothing is opened and the
                    // effect is dropped.
                    if (intent != null) {
                        activity?.startActivity(intent)
                    }
                }
                is OpenWallet -> activity?.startActivity(walletNavigator.createSettingsIntent())
                is ToMission -> activity?.startActivity(missionNavigator.createLinkIntent(effect.missionId))
                is OpenPaymentMethod -> activity?.startActivity(paymentMethodNavigator.createProfileIntent())
                is OpenSavedPlaces -> activity?.startActivity(savedPlacesNavigator.createSupportIntent())
                is ToAddSpot -> {
                    // The place type maps to a SpotType value before the search launcher starts.
                    // For AddPlaceItem, return@collect leaves only this lambda call, so this
                    // effect launches nothing and collection goes on with the next effect.
                    val placeType = when (effect.placeType) {
                        is PlaceListItem.Home -> SpotType.HOME.value
                        is PlaceListItem.Work -> SpotType.OFFICE.value
                        is PlaceListItem.Favorite -> SpotType.FAVORITE.value
                        is PlaceListItem.AddPlaceItem -> return@collect
                    }
                    effect.launcher.launch(SpotSearchParam(placeType))
                }
                is OpenSupport -> activity?.startActivity(tadaSupportNavigator.createFeedbackIntent())
                is OpenCustomWebUrl -> {
                    val intent = customWebNavigator.createContextIntent(context, ViewContentDestination.UrlContent(effect.url))
                    if (intent != null) {
                        activity?.startActivity(intent)
                    }
                }
                is OpenAddPlaceReport -> activity?.startActivity(addPlaceReportNavigator.createHelpIntent())
                is OpenJoinDriver -> activity?.startActivity(joinDriverNavigator.createWalletIntent())
                is OpenSetting -> activity?.startActivity(settingNavigator.createMapIntent())
                is ShowMyTrips -> navController.navigateToTab("my_trips")
                is OpenDeepLink -> {
                    // The link string is parsed to a Uri and wrapped in ChatDestination before the
                    // deep-link navigator builds the intent.
                    val uri = Uri.parse(effect.link)
                    context.startActivity(deepLinkNavigator.createChatIntent(ChatDestination(uri)))
                }
                is OpenHtml -> customWebNavigator.createContextIntent(
                    context,
                    ViewContentDestination.TypedContent(effect.html, ViewContentType.HTML.value)
                )?.let { context.startActivity(it) }
                is OpenNewsDetail -> context.startActivity(NewsDetailActivity.createIntent(context, effect.newsId))
                is ToRiderMissionFromHomeNavigator -> effect.launcher.launch(MissionParam(effect.missionId))
                is OpenExternal -> {
                    when (val action = effect.action) {
                        is ExternalAction.OpenIntent -> activity?.startActivity(action.intent)
                        is ExternalAction.OpenChooser -> activity?.startActivity(action.intent)
                        is ExternalAction.OpenApp -> activity?.startActivity(action.intent)
                        else -> Unit
                    }
                }
                is ForwardToViewModel -> viewModel.handle(effect.value)
                is ShowAddPayment -> addPaymentNavigator.showDialogs(activity?.supportFragmentManager, effect.value)
                is OpenExpress -> activity?.startActivity(expressNavigator.createReceiptIntent())
                is RateApp -> {
                    // 스토어 앱이 없으면 웹 스토어 페이지를 연다
                    try {
                        activity?.let {
                            // This runs only inside activity?.let, where activity is non-null, so
                            // context is a MainActivity.
                            val uri = Uri.parse("market://details?id=" + context.packageName)
                            // The market scheme URI names this app's package, so a store app opens
                            // the app's own listing.
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // NO_HISTORY keeps the store screen off the history stack, and
                            // NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate document task
                            // rather than on top of this task.
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY or
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            )
                            it.startActivity(intent)
                        }
                    } catch (e: ActivityNotFoundException) {
                        // This branch runs when no installed app can handle the market URI. It
                        // logs the exception and then opens the store's web page for the same
                        // package.
                        Timber.e(e)
                        activity?.let {
                            val uri = Uri.parse(
                                "http://play.google.com/store/apps/details?id=" +
                                    context.packageName
                            )
                            it.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                    }
                }
                is OpenRideMatched -> context.startActivity(rideMatchedNavigator.createRideMatchedIntent(effect.rideId, null))
                is OpenFinishedBiometricSetting ->
                    context.startActivity(finishedBiometricSettingNavigator.createTripHistoryIntent())
                is ToEditEmail -> context.startActivity(editEmailNavigator.createWebIntent(effect.email))
                is OpenDriverWait -> context.startActivity(driverWaitNavigator.createRideDetailIntent(effect.value))
                is ToReview -> context.startActivity(
                    reviewNavigator.createBookingIntent(RideParam(effect.rideId, effect.from))
                )
                is RequestLocationPermission -> locationPermissionLauncher.launch(Unit)
                is OpenLocationSettings -> {
                    try {
                        // The action string is the one behind
                        // Settings.ACTION_LOCATION_SOURCE_SETTINGS. Any exception is logged and
                        // swallowed, so a failure here does not end the effect collection.
                        context.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
                is HomeEffect.ShowGeneralErrorToast -> {
                    // The general error replaces any toast on screen with a Normal toast built
                    // from the default dialog message.
                    dialog = ToastMessage.Normal(context.getString(R.string.dialog_default_message))
                }
                is ShowActionableModals ->
                    actionableModalsNavigator.showFragments(activity?.supportFragmentManager, effect.value)
                // What the tabs ask the home to open, each on the tab or screen that already shows it.
                is OpenRegisterVoucher, is OpenCoupon -> navController.navigateToTab("voucher")
                is OpenRideHistory, is OpenReceipt -> navController.navigateToTab("my_trips")
                is OpenAccountInfo, is OpenProfile -> navController.navigateToTab("account")
                is OpenEventList, is OpenInbox, is OpenNotification -> navController.navigateToTab("news")
                is OpenSearch -> navController.navigateToTab("home")
                is OpenEventDetail -> context.startActivity(NewsDetailActivity.createIntent(context, effect.eventId))
                is OpenNotice -> context.startActivity(NewsDetailActivity.createIntent(context, effect.id))
                is OpenInfoPage -> customWebNavigator.createContextIntent(
                    context,
                    ViewContentDestination.UrlContent(effect.value)
                )?.let { activity?.startActivity(it) }
                is OpenShortcut -> customWebNavigator.createContextIntent(
                    context,
                    ViewContentDestination.TypedContent(effect.value, effect.type)
                )?.let { activity?.startActivity(it) }
                is OpenRide -> context.startActivity(driverWaitNavigator.createRideDetailIntent(effect.ride))
                // The ride screen finds the ride going on by itself.
                is OpenRideStatus -> context.startActivity(rideMatchedNavigator.createRideMatchedIntent(null, null))
                is OpenReservation -> context.startActivity(
                    rideMatchedNavigator.createRideMatchedIntent(effect.rideId.toIntOrNull(), null)
                )
                // A stored deep link opens as OpenDeepLink does, when it carries a link.
                is HandleDeepLink -> effect.action.intent.data?.let { uri ->
                    context.startActivity(deepLinkNavigator.createChatIntent(ChatDestination(uri)))
                }
            }
        }
    }

    // With canScroll returning false, the behavior ignores the scroll events it receives, so the
    // bottom bar does not hide when a tab scrolls, even though every tab is given its
    // nestedScrollConnection.
    val scrollBehavior = BottomAppBarDefaults.exitAlwaysScrollBehavior(canScroll = { false })

    // The loading flag from state wraps the whole scaffold, bottom bar included.
    LoadingContainer(uiState.loading) {
        Scaffold(
            modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
            bottomBar = {
                BottomNavigationBar(navController, scrollBehavior, uiState.gnbTabList)
            }
        ) { padding ->
            Box(modifier = Modifier.padding(bottom = padding.calculateBottomPadding())) {
                // The scaffold first pads for the system navigation bar, and this Box then applies
                // only the bottom inner padding, so tab content ends above the bottom bar. The
                // screens get the network flag from state, not the local isNetworkConnected.
                MainNavHost(
                    nestedScrollConnection = scrollBehavior.nestedScrollConnection,
                    voucherDetailNavigator = voucherDetailNavigator,
                    tripDetailNavigator = tripDetailNavigator,
                    savedPlacesNavigator = savedPlacesNavigator,
                    placesFromAddressNavigator = fromAddressNavigator,
                    missionNavigator = missionNavigator,
                    uiState = uiState,
                    actions = actions,
                    effect = screenEffect,
                    navController = navController,
                    isNetworkEnabled = uiState.isNetworkEnabled
                )
            }
        }
    }

    // HomeScreen is composed after the loading container and receives the local toast and network
    // flag, the bottom sheet and dialog states, and a callback that resets the banner list.
    HomeScreen(
        actions,
        activity,
        isNetworkConnected,
        dialog,
        uiState.homeNewsBannerUiState,
        { viewModel.resetBannerList() },
        uiState.sampleBottomSheetState,
        uiState.voucherFilterBottomSheetState,
        uiState.usedVoucherFilterBottomSheetState,
        uiState.myTripsGlobalContainerState,
        uiState.homeBottomSheetState,
        uiState.recommendBiometricVisible,
        uiState.maintenanceDialogState,
        uiState.rateAppDialogVisible,
        uiState.reviewNotificationVisible,
        uiState.emailVerificationState
    )
}

/**
 * Draws one NavigationBarItem per entry in items and marks an item selected when its route matches
 * the current back stack route. Tapping the selected tab calls the registered tab-click listener,
 * and tapping another tab switches to it through navigateToTab. The ripple is turned off for
 * everything inside the bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("DEPRECATION_ERROR") // the tabs' no-ripple theme
@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    scrollBehavior: BottomAppBarScrollBehavior,
    items: List<BottomNavItem>
) {
    // Reading the back stack as state makes the bar recompose after each navigation, so the
    // selection follows the current route.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    // 탭을 눌러도 리플 효과가 보이지 않도록 한다
    val noRippleTheme = object : RippleTheme {
        @Composable
        override fun defaultColor(): Color = Color.Unspecified

        // All four alpha values are zero, so no ripple shows when a tab is pressed.
        @Composable
        override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f)
    }
    // The dispatcher is read here in composition, because CompositionLocal values cannot be read
    // inside the onClick lambda.
    val currentTabClickDispatcher = LocalCurrentTabClickDispatcher.current

    CompositionLocalProvider(LocalRippleTheme provides noRippleTheme) {
        CustomBottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = appColors.background,
            scrollBehavior = scrollBehavior,
            height = 52.dp
        ) {
            // Only the part of each route before the first "?" is compared, so "my_trips?tripId=5"
            // still selects the "my_trips" tab. A route without "?" is compared whole.
            items.forEach { item ->
                val isSelected = currentRoute?.substringBefore("?") ==
                    item.route.substringBefore("?")
                // The selected indicator uses the background color, so the selection shows only
                // through the icon and text colors.
                val itemColors = NavigationBarItemDefaults.colors().copy(
                    selectedIconColor = appColors.primary,
                    selectedTextColor = appColors.textPrimary,
                    selectedIndicatorColor = appColors.background,
                    unselectedIconColor = appColors.textSecondary,
                    unselectedTextColor = appColors.textSecondary
                )
                // If no listener is registered, tapping the already selected tab does nothing,
                // because of the null-safe calls.
                NavigationBarItem(
                    selected = isSelected,
                    onClick = {
                        if (isSelected) {
                            // 이미 선택된 탭이면 등록된 탭 클릭 리스너를 호출
                            currentTabClickDispatcher.listener?.onClick?.invoke()
                        } else {
                            // 다른 탭으로 이동
                            navController.navigateToTab(item.route)
                        }
                    },
                    icon = {
                        BadgedBox(
                            badge = {
                                AppBadge.Number(Modifier.offset(y = (-6).dp), item.badgeCount)
                            }
                        ) {
                            // The tab title serves as both the label and the icon's content
                            // description. The badge above the icon is shifted up by 6dp.
                            Icon(painterResource(item.iconRes), stringResource(item.titleRes))
                        }
                    },
                    modifier = Modifier.padding(vertical = 6.dp),
                    enabled = true,
                    label = {
                        Text(
                            text = stringResource(item.titleRes),
                            style = rememberTextStyle(appTypography.caption)
                        )
                    },
                    alwaysShowLabel = true,
                    colors = itemColors
                )
            }
        }
    }
}

/**
 * 탭 라우트로 이동한다.
 * - 이미 같은 라우트면 이동하지 않는다
 * - 시작 목적지까지 백스택을 정리하고 단일 인스턴스로 이동한다
 */
fun NavHostController.navigateToTab(route: String) {
    // Switches to a tab route and leaves only that tab on the back stack.
    val currentDestination = this.currentDestination

    // The whole route string is compared, query included, so "my_trips?tripId=5" does not count as
    // being on "my_trips" here, though the bottom bar marks it selected.
    if (currentDestination?.route == route) {
        Timber.d("already in route")
        return
    }

    navigate(route) {
        // inclusive = true also removes the start destination. For example, with start "home" and
        // a stack of home then news, navigateToTab("voucher") pops both and leaves voucher alone.
        // If the graph has no start route, nothing is popped.
        graph.startDestinationRoute?.let { destinationId ->
            popUpTo(destinationId) { inclusive = true }
        }
        launchSingleTop = true
        // launchSingleTop avoids a second copy of a tab that is already on top. restoreState
        // brings back saved state for the route only if some was saved.
        restoreState = true
    }
}
