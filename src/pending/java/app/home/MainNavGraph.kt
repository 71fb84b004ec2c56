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
import badge.AppBadge
import contract.BookingInput
import contract.BookingResult
import contract.CustomWebInput
import contract.DeepLinkInput
import contract.FavoriteSpotInput
import contract.LocationPermissionResult
import contract.ReviewInput
import contract.RideInput
import contract.ValueInput
import home.HomeScreen
import home.rememberLifecycleEvent
import intents.ExternalAction
import io.cyvenor.tada.common.base.Actions
import io.cyvenor.tada.rider.data.legacy.app.response.ViewContentType
import io.cyvenor.tada.rider.feature.main.gnb.MainActivity
import io.cyvenor.tada.rider.feature.news.detail.NewsDetailActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import loading.LoadingContainer
import model.PlaceCategory
import mytrips.MyTripsScreen
import navigator.ActionableModalsNavigator
import navigator.AddPaymentNavigator
import navigator.AddPlaceReportNavigator
import navigator.BookingNavigator
import navigator.CustomWebNavigator
import navigator.DeepLinkNavigator
import navigator.DriverWaitNavigator
import navigator.EditEmailNavigator
import navigator.ExpressNavigator
import app.navigation.FavoriteSpotsNavigator
import navigator.FinishedBiometricSettingNavigator
import navigator.JoinDriverNavigator
import navigator.LocationPermissionNavigator
import app.home.MissionNavigator
import navigator.PaymentMethodNavigator
import navigator.PlacesFromAddressNavigator
import navigator.ReferralNoticeNavigator
import app.home.ReviewNavigator
import navigator.RideMatchedNavigator
import navigator.SavedPlacesNavigator
import navigator.SettingNavigator
import navigator.SupportNavigator
import navigator.TripDetailNavigator
import navigator.TripExportNavigator
import navigator.VoucherDetailNavigator
import navigator.WalletNavigator
import news.NewsScreen
import place.FavoriteSpotType
import tab.LocalCurrentTabClickDispatcher
import theme.appColors
import theme.appTypography
import theme.themedTextStyle
import util.ClientNetworkCheckUtil
import app.voucher4.VoucherScreen

/**
 * startRoute must be one of the routes registered in registerMainRoutes, and it defaults to
 * "home".
 */
@Composable
fun MainNavHost(
    nestedScrollConnection: NestedScrollConnection,
    voucherDetailNavigator: VoucherDetailNavigator,
    tripDetailNavigator: TripDetailNavigator,
    savedPlacesNavigator: SavedPlacesNavigator,
    placesFromAddressNavigator: PlacesFromAddressNavigator,
    missionNavigator: MissionNavigator,
    uiState: MainUiState,
    actions: Actions = Actions,
    effect: Flow<*>,
    navController: NavHostController,
    isNetworkEnabled: Boolean,
    startRoute: String = "home"
) {
    // All transitions are disabled, so tab switches appear instantly.
    NavHost(
        navController = navController,
        startDestination = startRoute,
        modifier = Modifier.fillMaxSize(),
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None }
    ) {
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
 * These five route strings must match the route strings used in navigateToTab calls. They must
 * also match BottomNavItem.route before any "?", or the tab will never show as selected.
 */
private fun NavGraphBuilder.registerMainRoutes(
    nestedScrollConnection: NestedScrollConnection,
    tripDetailNavigator: TripDetailNavigator,
    savedPlacesNavigator: SavedPlacesNavigator,
    placesFromAddressNavigator: PlacesFromAddressNavigator,
    missionNavigator: MissionNavigator,
    isNetworkEnabled: Boolean,
    actions: Actions,
    effect: Flow<*>,
    voucherDetailNavigator: VoucherDetailNavigator,
    uiState: MainUiState
) {
    // 홈 화면
    composable("home") {
        HomeScreen(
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
        VoucherScreen(
            nestedScrollConnection,
            voucherDetailNavigator,
            actions,
            effect,
            isNetworkEnabled
        )
    }

    // 내 이용 내역 탭 화면
    composable("my_trips") {
        // Read each time the destination composes, so a trip id set in uiState is passed to the
        // list on entry.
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
    bookingNavigator: BookingNavigator,
    voucherDetailNavigator: VoucherDetailNavigator,
    referralNoticeNavigator: ReferralNoticeNavigator,
    favoriteSpotsNavigator: FavoriteSpotsNavigator,
    tripDetailNavigator: TripDetailNavigator,
    tripExportNavigator: TripExportNavigator,
    reviewNavigator: ReviewNavigator,
    walletNavigator: WalletNavigator,
    missionNavigator: MissionNavigator,
    paymentMethodNavigator: PaymentMethodNavigator,
    savedPlacesNavigator: SavedPlacesNavigator,
    placesFromAddressNavigator: PlacesFromAddressNavigator,
    tadaSupportNavigator: SupportNavigator,
    addPlaceReportNavigator: AddPlaceReportNavigator,
    joinDriverNavigator: JoinDriverNavigator,
    settingNavigator: SettingNavigator,
    customWebNavigator: CustomWebNavigator,
    clientNetworkCheckUtil: ClientNetworkCheckUtil,
    navController: NavHostController = rememberNavController(),
    deepLinkNavigator: DeepLinkNavigator,
    addPaymentNavigator: AddPaymentNavigator,
    expressNavigator: ExpressNavigator,
    rideMatchedNavigator: RideMatchedNavigator,
    finishedBiometricSettingNavigator: FinishedBiometricSettingNavigator,
    editEmailNavigator: EditEmailNavigator,
    driverWaitNavigator: DriverWaitNavigator,
    actionableModalsNavigator: ActionableModalsNavigator,
    locationPermissionNavigator: LocationPermissionNavigator,
    isNetworkEnabled: Boolean,
    isLoading: Boolean,
    viewModel: MainViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // This is null when the context is not a MainActivity. Every activity?. call below is then a
    // silent no-op, while the context.startActivity calls still run.
    val activity = context as? MainActivity
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val actions = viewModel.actions
    // navigationEffect is handled in this screen. screenEffect is passed down to the tab screens
    // instead.
    val navigationEffect = viewModel.navigationEffect
    val screenEffect = viewModel.screenEffect

    var dialog by remember { mutableStateOf<MainDialog?>(null) }
    // Starts as true until the observer first reports. This value feeds MainDialogs, while the
    // view model receives the same change through NetworkChanged.
    var isNetworkConnected by remember { mutableStateOf(true) }

    NetworkStateObserver(activity, clientNetworkCheckUtil) { enabled ->
        actions.invoke(MainAction.NetworkChanged(enabled))
        isNetworkConnected = enabled
    }

    // 기기 언어를 전달하고, 이후 라우트 변경을 추적한다
    LaunchedEffect(Unit) {
        // API 24 and later expose a locale list, and its first entry is the primary language.
        // Older releases only have the single deprecated locale field.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
        actions.invoke(MainAction.LanguageChanged(locale.language))
        // collectLatest suspends for as long as this effect lives, so it must stay last here.
        // Anything placed after it would never run. LanguageChanged is therefore sent once, before
        // route tracking starts.
        navController.currentBackStackEntryFlow.collectLatest { entry ->
            actions.invoke(MainAction.RouteChanged(entry.destination.route))
        }
    }

    // Keyed on Unit, so this runs once per composition entry. isNetworkEnabled and isLoading are
    // read only at that moment, and later changes to them do not re-run these steps. The order is
    // kept: initialize and load come before the optional setUp, and refresh, observe and
    // checkStatus come last.
    LaunchedEffect(Unit) {
        viewModel.initialize()
        viewModel.load()
        if (viewModel.shouldSetUp(context)) {
            viewModel.setUp()
        }
        if (isNetworkEnabled) {
            actions.invoke(MainAction.StartWithNetwork)
        }
        if (isLoading) {
            actions.invoke(MainAction.StartLoading)
        }
        viewModel.refresh()
        viewModel.observe()
        viewModel.checkStatus()
    }

    val lifecycleEvent = rememberLifecycleEvent()
    // This re-runs on every lifecycle event change, but it acts only on ON_RESUME. The action and
    // view model calls keep this order.
    LaunchedEffect(lifecycleEvent) {
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            actions.invoke(
                MainAction.Resumed(
                    currentAppInfo(context),
                    ContextCompat.getContextForLanguage(context).getString(R.string.resume_message)
                )
            )
            viewModel.onResume()
            actions.invoke(MainAction.CheckOnResume)
            viewModel.checkOnResume()
        }
    }

    // Resolved during composition because stringResource cannot be called inside the result
    // callback.
    val advancedBookingCreationMessage = stringResource(R.string.advanced_booking_creation_message)
    val bookingLauncher = rememberLauncherForActivityResult(bookingNavigator.resultContract()) { result ->
        when (result) {
            // A created booking is announced first, then the my_trips tab is shown so the user
            // sees the new booking.
            BookingResult.Created -> {
                actions.invoke(MainAction.AdvancedBookingCreated(advancedBookingCreationMessage))
                navController.navigateToTab("my_trips")
            }
            BookingResult.Canceled -> actions.invoke(MainAction.BookingCanceled)
            else -> Unit
        }
    }
    val locationPermissionLauncher =
        rememberLauncherForActivityResult(locationPermissionNavigator.resultContract()) { result ->
            if (result == LocationPermissionResult.Granted) {
                actions.invoke(MainAction.LocationPermissionGranted)
            }
        }

    LaunchedEffect(navigationEffect) {
        navigationEffect.collect { effect ->
            when (effect) {
                is MainEffect.Back -> {
                    // 홈 탭이면 앱을 백그라운드로 보내고, 아니면 홈 탭으로 돌아간다
                    if (navController.currentDestination?.route == "home") {
                        // Back on the home tab sends the task to the background instead of
                        // finishing the activity, so the state survives.
                        activity?.moveTaskToBack(true)
                    } else {
                        navController.navigateToTab("home")
                    }
                }
                is StartBooking -> {
                    // Switches to home before launching, so the booking result arrives while the
                    // home tab is showing.
                    navController.navigateToTab("home")
                    bookingLauncher.launch(BookingInput(effect.param))
                }
                is OpenReferralNotice -> activity?.startActivity(referralNoticeNavigator.createIntent())
                is RunLauncher -> effect.launcher.launch(Unit)
                is OpenRide -> effect.launcher.launch(RideInput(effect.ride))
                OpenTripExport -> activity?.startActivity(tripExportNavigator.createIntent())
                is LaunchReview -> effect.launcher.launch(
                    reviewNavigator.createIntent(ReviewInput(effect.id, effect.type))
                )
                MainEffect.DismissDialog -> dialog = null
                is MainEffect.ShowDialog -> dialog = effect.dialog
                is NavigateToTab -> navController.navigateToTab(effect.route)
                is OpenCustomWebContent -> {
                    val intent = customWebNavigator.createIntent(
                        context,
                        CustomWebInput.Content(effect.type, effect.content)
                    )
                    // createIntent may return null, and in that case nothing is opened.
                    if (intent != null) {
                        activity?.startActivity(intent)
                    }
                }
                is OpenWallet -> activity?.startActivity(walletNavigator.createIntent())
                is OpenMission -> activity?.startActivity(missionNavigator.createIntent(effect.mission))
                is OpenPaymentMethod -> activity?.startActivity(paymentMethodNavigator.createIntent())
                is OpenSavedPlaces -> activity?.startActivity(savedPlacesNavigator.createIntent())
                is OpenFavoriteSpot -> {
                    val placeType = when (effect.type) {
                        is FavoriteSpotType.Home -> PlaceCategory.HOME.code
                        is FavoriteSpotType.Office -> PlaceCategory.OFFICE.code
                        is FavoriteSpotType.Favorite -> PlaceCategory.FAVORITE.code
                        is FavoriteSpotType.Unspecified -> return@collect
                    }
                    effect.launcher.launch(FavoriteSpotInput(placeType))
                }
                is OpenSupport -> activity?.startActivity(tadaSupportNavigator.createIntent())
                is OpenCustomWebUrl -> {
                    val intent = customWebNavigator.createIntent(context, CustomWebInput.Url(effect.url))
                    if (intent != null) {
                        activity?.startActivity(intent)
                    }
                }
                is OpenAddPlaceReport -> activity?.startActivity(addPlaceReportNavigator.createIntent())
                is OpenJoinDriver -> activity?.startActivity(joinDriverNavigator.createIntent())
                is OpenSetting -> activity?.startActivity(settingNavigator.createIntent())
                is ShowMyTrips -> navController.navigateToTab("my_trips")
                is OpenDeepLink -> {
                    val uri = Uri.parse(effect.link)
                    context.startActivity(deepLinkNavigator.createIntent(DeepLinkInput(uri)))
                }
                is OpenHtml -> context.startActivity(
                    customWebNavigator.createIntent(
                        context,
                        CustomWebInput.Content(ViewContentType.HTML.value, effect.html)
                    )
                )
                is OpenNewsDetail -> context.startActivity(NewsDetailActivity.newIntent(context, effect.newsId))
                is LaunchWithValue -> effect.launcher.launch(ValueInput(effect.value))
                is OpenExternal -> {
                    // Action types other than these three are ignored.
                    when (val action = effect.action) {
                        is ExternalAction.OpenIntent -> activity?.startActivity(action.intent)
                        is ExternalAction.OpenChooser -> activity?.startActivity(action.intent)
                        is ExternalAction.OpenApp -> activity?.startActivity(action.intent)
                        else -> Unit
                    }
                }
                is ForwardToViewModel -> viewModel.handle(effect.value)
                is ShowAddPayment -> addPaymentNavigator.show(activity?.supportFragmentManager, effect.value)
                is OpenExpress -> activity?.startActivity(expressNavigator.createIntent())
                is RateApp -> {
                    // 스토어 앱이 없으면 웹 스토어 페이지를 연다
                    try {
                        activity?.let {
                            // This runs only inside activity?.let, where activity is non-null, so
                            // context is a MainActivity and the cast holds.
                            val uri = Uri.parse("market://details?id=" + (context as MainActivity).packageName)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT
                            // together with MULTIPLE_TASK opens it in a separate task rather than
                            // on top of this one.
                            intent.addFlags(
                                Intent.FLAG_ACTIVITY_NO_HISTORY or
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            )
                            it.startActivity(intent)
                        }
                    } catch (e: ActivityNotFoundException) {
                        Vk.a_2.d(e)
                        activity?.let {
                            val uri = Uri.parse(
                                "http://play.google.com/store/apps/details?id=" +
                                    (context as MainActivity).packageName
                            )
                            it.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                    }
                }
                is OpenRideMatched -> context.startActivity(rideMatchedNavigator.createIntent(effect.rideId))
                is OpenFinishedBiometricSetting ->
                    context.startActivity(finishedBiometricSettingNavigator.createIntent())
                is OpenEditEmail -> context.startActivity(editEmailNavigator.createIntent(effect.email))
                is OpenDriverWait -> context.startActivity(driverWaitNavigator.createIntent(effect.value))
                is OpenReview -> context.startActivity(
                    reviewNavigator.createIntent(ReviewInput(effect.id, effect.type))
                )
                is RequestLocationPermission -> locationPermissionLauncher.launch(Unit)
                is OpenLocationSettings -> {
                    // The location settings screen may not exist on some devices. Any failure is
                    // logged and ignored.
                    try {
                        context.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                    } catch (e: Exception) {
                        Vk.a_2.d(e)
                    }
                }
                is MainEffect.ShowDefaultDialog -> {
                    dialog = MainDialog.Message(context.getString(R.string.dialog_default_message))
                }
                is ShowActionableModals ->
                    actionableModalsNavigator.show(activity?.supportFragmentManager, effect.value)
            }
        }
    }

    // canScroll always returns false, so the bottom bar never hides on scroll, even though its
    // connection is passed to every tab.
    val scrollBehavior = BottomAppBarDefaults.exitAlwaysScrollBehavior(canScroll = { false })

    LoadingContainer(uiState.isLoading) {
        // Navigation bar insets are applied here, and the Box below adds the Scaffold's bottom
        // padding so tab content does not sit under the bottom bar.
        Scaffold(
            modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars),
            bottomBar = {
                BottomNavigationBar(navController, scrollBehavior, uiState.bottomNavItems)
            }
        ) { padding ->
            Box(modifier = Modifier.padding(bottom = padding.calculateBottomPadding())) {
                MainNavHost(
                    nestedScrollConnection = scrollBehavior.nestedScrollConnection,
                    voucherDetailNavigator = voucherDetailNavigator,
                    tripDetailNavigator = tripDetailNavigator,
                    savedPlacesNavigator = savedPlacesNavigator,
                    placesFromAddressNavigator = placesFromAddressNavigator,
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

    MainDialogs(
        actions,
        activity,
        isNetworkConnected,
        dialog,
        uiState.popup,
        { viewModel.onPopupDismissed() },
        uiState.notice,
        uiState.promotion,
        uiState.prompt,
        uiState.alert,
        uiState.banner,
        uiState.guide,
        uiState.event,
        uiState.survey,
        uiState.reward,
        uiState.announcement
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    scrollBehavior: BottomAppBarScrollBehavior,
    items: List<BottomNavItem>
) {
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route

    // 탭을 눌러도 리플 효과가 보이지 않도록 한다
    val noRippleTheme = object : RippleTheme {
        @Composable
        override fun defaultColor(): Color = Color.Unspecified

        @Composable
        override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.0f, 0.0f, 0.0f, 0.0f)
    }
    val currentTabClickDispatcher = LocalCurrentTabClickDispatcher.current

    CompositionLocalProvider(LocalRippleTheme provides noRippleTheme) {
        CustomBottomAppBar(
            modifier = Modifier.fillMaxWidth(),
            containerColor = appColors.background,
            scrollBehavior = scrollBehavior,
            height = 52.dp
        ) {
            items.forEach { item ->
                val isSelected = currentRoute?.substringBefore("?") ==
                    item.route.substringBefore("?")
                val itemColors = NavigationBarItemDefaults.colors().copy(
                    selectedIconColor = appColors.primary,
                    selectedTextColor = appColors.textPrimary,
                    selectedIndicatorColor = appColors.background,
                    unselectedIconColor = appColors.textSecondary,
                    unselectedTextColor = appColors.textSecondary
                )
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
                            Icon(painterResource(item.icon), stringResource(item.title))
                        }
                    },
                    modifier = Modifier.padding(vertical = 6.dp),
                    enabled = true,
                    label = {
                        Text(
                            text = stringResource(item.title),
                            style = themedTextStyle(appTypography.caption)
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
    val currentDestination = this.currentDestination

    // Only an exact match returns early. A route that differs only in its "?" query part still
    // navigates, because launchSingleTop below then handles it.
    if (currentDestination?.route == route) {
        Vk.a_2.f("already in route")
        return
    }

    navigate(route) {
        // Pops everything up to and including the start destination, so afterwards the back stack
        // holds only the new tab. The Back effect relies on this and returns to "home" through
        // navigateToTab instead of popping.
        graph.startDestinationRoute?.let { destinationId ->
            popUpTo(destinationId) { inclusive = true }
        }
        // Prevents a second copy of the same destination when it is already on top.
        launchSingleTop = true
        restoreState = true
    }
}
