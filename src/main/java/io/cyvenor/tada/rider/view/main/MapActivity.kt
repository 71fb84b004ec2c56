/*
 * MapActivity runs the rider's map screen. It switches between the idle screens, place selection
 * and the ride-tracking layout, and it reacts to what MapViewModel and its sibling view models
 * publish. onCreate builds the views, registers the result launchers, adds the map fragment and
 * wires the markers and the side menu, then calls observeViewModel. From then on each
 * stateTransition pair runs onStateExit for the old MapState and onStateEnter for the new one,
 * which show and hide layouts and start or stop ride updates. The dialog fields, the
 * driver-location throttle (driverPoint, lastDriverLocationTime) and drawerState are shared by the
 * callbacks, which all run on the main thread.
 */
package io.cyvenor.tada.rider.view.main

import app.analytics.AnalyticsTracker as EventLogger
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.getValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.startup.AppInitializer
import app.chat.ChatManager
import cod.CodConfirmDialogFragment
import com.bumptech.glide.Glide
import com.sendbird.android.GroupChannel
import com.sendbird.android.SendBird
import databinding.ActivityMapBinding
import databinding.LayoutMapDrawerBinding
import app.config.FeatureFlags as DeviceServices
import app.dialog2.MessageDialog as AlertMessageDialog
import dialog.CommonDialog
import dialog.DriverNoticeDialog
import app.dialog2.FareConfirmDialog as HoldingPaymentDialog
import dialog.InfoDialogFragment
import dialog.LiveLocationConsentDialog
import dialog.RideNoticeDialog
import app.ui2.LottieDialog as WaitingDialog
import app.base.InboxDeeplinkRouter as DeeplinkIntentFactory
import drawer.DrawerHost
import app.base.DrawerState
import app.base.ClutchEventMenuUiModel
import app.base.DrawerViewModel
import io.cyvenor.tada.rider.view.clutch.event.detail.exchange.ClutchExchangeEventDetailActivity
import io.cyvenor.tada.rider.view.clutch.event.listpage.ClutchEventActivity
import drawer.DrawerView
import app.ride.card.DriverCardView
import extensions.dismissSafely
import extensions.dpToPx
import extensions.drawableOf
import extensions.driverDescription
import extensions.fareText
import extensions.hide
import extensions.hideAll
import extensions.isLocationPermissionGranted
import extensions.report
import extensions.setOnSingleClickListener
import extensions.show
import extensions.showAll
import extensions.toggleVisible
import app.resource.ResourceHelper
import app.map.GeoMath as DistanceCalculator
import androidx.fragment.app.Fragment
import home.IdleScreenState
import home.MapActionListener
import io.cyvenor.tada.rider.model.RideDestination
import idle.IdleActions
import io.cyvenor.tada.rider.view.main.request.MapRequest
import idle.IdleType
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.view.main.idleth.IdleTHFragment
import io.cyvenor.tada.rider.view.main.idlevn.IdleVNFragment
import io.cyvenor.tada.rider.view.main.idlekh.IdleKHFragment
import io.cyvenor.tada.rider.view.main.zalvador.ZalvaDorFragment
import home.ShareTripBanner
import home.TopOffsetProvider
import app.inbox2.InboxDetailDialogFragment as ActionableModalFragment
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.MyApplication
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.FareType
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import io.cyvenor.tada.rider.data.legacy.app.InboxItemPayload
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.app.view.PhoneType
import io.cyvenor.tada.rider.data.legacy.easiway.params.CancelReasonType
import io.cyvenor.tada.rider.data.payment.booking.BookingResult
import io.cyvenor.tada.rider.data.payment.booking.CancelType
import io.cyvenor.tada.rider.initializer.MapInitializer
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.view.cancelReason.CancelReasonActivity
import io.cyvenor.tada.rider.view.chat.ChatActivity
import io.cyvenor.tada.rider.view.cod.search.ChangeOfDestinationSearchActivity
import io.cyvenor.tada.rider.view.general.CustomWebViewActivity
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract.Parameter.SearchMap.EntryPoint
import io.cyvenor.tada.rider.view.main.orderlocationsearch.ClickedItemType
import io.cyvenor.tada.rider.view.main.orderlocationsearch.OrderLocationSearchFragment
import io.cyvenor.tada.rider.view.main.orderlocationsearch.Result
import io.cyvenor.tada.rider.view.main.payreceipt.PayReceiptActivity
import io.cyvenor.tada.rider.view.order.ProductSelectContract as OrderProductContract
import io.cyvenor.tada.rider.view.review.ReviewActivity
import io.cyvenor.tada.rider.view.review.ReviewType
import io.cyvenor.tada.rider.view.ridedetail.RideDetailActivity
import io.cyvenor.tada.rider.view.splash.SplashViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.livedata.EventObserver
import livedata.observeNonNull
import livelocation.LiveLocationButtonState
import app.channel.LocationSharingState as LiveLocationStatus
import livelocation.LiveLocationTarget
import io.cyvenor.tada.rider.viewmodel.LocationViewModel
import app.ride2.MarkerType
import app.nav.intents.BookingNavigator
import app.navigation.RideOptionsIntentProvider as MainNavigator
import app.inject.SelectedProduct as OrderProductResult
import org.joda.time.DateTime
import payment3.PaymentMethod2 as PaymentMethod
import payment.isOnlinePayment
import app.push.PushRegistrar as PushTokenManager
import app.review2.ReviewDestination
import resource.Resource
import search.SearchPlaceViewModel
import timber.log.Timber
import app.ui.base.BaseDialog
import util.AppResumeObserver
import app.util.AutoDisposable
import app.util.addTo
import android.net.Uri
import android.location.Location
import app.location4.LocationUpdateListener
import app.location9.FusedLocationSource
import app.util.LocationState
import app.location.LocationProviderFactory
import app.drawer.DrawerAdapter
import app.preferences.PreferenceStorage
import app.pricing.PriceFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import util.isLocationEnabled
import util.showToast
import io.cyvenor.tada.rider.view.main.InjectableMapActivity as BaseMapActivity

/**
 * Several of the interface methods below, such as isSheetExpanded, expandSheet and collapseSheet,
 * act on the side drawer, so "sheet" and "menu" calls from the idle screens all open, close or
 * query the same DrawerLayout.
 */
class MapActivity : BaseMapActivity(), DrawerView, DrawerHost, TopOffsetProvider, IdleActions, MapActionListener {
    /**
     * Gives the intent that onMain starts, and navigatorOf hands it to the helpers built outside
     * this class.
     */
    @Inject
    lateinit var mainNavigator: MainNavigator

    @Inject
    lateinit var bookingNavigator: BookingNavigator

    /**
     * refreshUnreadMessages connects it only for the length of one unread-count check, and
     * disconnects it on every outcome of that check.
     */
    @Inject
    lateinit var chatManager: ChatManager

    /**
     * Receives screen names (the fixed "map" in onCreate and each value of viewModel.screenNames),
     * coupon use on paid rides, and the one ride-start event that onTrip sends.
     */
    @Inject
    lateinit var eventLogger: EventLogger

    /**
     * Internal rather than private so that the companion's viewModelOf and the collector classes
     * launched in observeViewModel can reach the same instance.
     */
    internal val viewModel by viewModels<MapViewModel>()
    /**
     * Supplies the rider's current location, which is forwarded to viewModel, and the idle type
     * that picks the idle fragment in showIdleFragment.
     */
    private val sbViewModel by viewModels<LocationViewModel>()
    /**
     * Used only to run the app-version check, both when the idle state is entered and when
     * viewModel.appVersionChecks emits.
     */
    private val splashViewModel by viewModels<SplashViewModel>()
    /**
     * Holds the pickup, waypoint and destination the rider has chosen, and which of the three is
     * being edited (currentType).
     */
    private val mapViewModel by viewModels<SearchPlaceViewModel>()
    private val drawerViewModel by viewModels<DrawerViewModel>()
    /**
     * The layout is inflated on the first read of binding, which in onCreate is setContentView.
     * NONE skips locking, so binding must only be read from the main thread.
     */
    private val binding_lazy = lazy(LazyThreadSafetyMode.NONE) {
        ActivityMapBinding.inflate(layoutInflater)
    }
    /**
     * Read through drawerBinding(); it gives the drawer's own binding, binding.drawerContent,
     * which forces the main binding to inflate first.
     */
    private val banner_lazy = lazy {
        binding.drawerContent
    }
    private val idleScreenState_lazy = lazy {
        IdleScreenState()
    }
    private val disposables = AutoDisposable()
    /**
     * A single InfoDialogFragment, built the first time a driver card asks for it and then reused
     * each time that card's info action fires.
     */
    private val infoDialog_lazy = lazy {
        InfoDialogFragment.newInstance(
            resources.getString(2131822656),
            resources.getString(2131821143)
        )
    }
    /**
     * The three ride action buttons, which showRideLayout shows together; the array is built once,
     * after the layout exists.
     */
    private val status_lazy = lazy {
        arrayOf<View>(binding.ridePhoneButton, binding.rideMessageButton, binding.velveRelButton)
    }
    /**
     * The fragment manager in which the map fragment and the idle fragment are looked up by their
     * tags.
     */
    private val fragmentManager_lazy = lazy {
        supportFragmentManager
    }

    /**
     * Launches the change-of-destination search. Results other than RESULT_OK are dropped, so a
     * back press there reaches the view model as nothing at all.
     */
    private val openTarget =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            // A missing extra or missing data gives null, which the next line turns into false,
            // meaning "not cancelled by the user".
            val canceledByUser = result.data?.getBooleanExtra(
                "ChangeOfDestinationSearchActivity/RESULT_CANCELED_BY_USER",
                false
            )
            viewModel.onChangeOfDestinationResult(canceledByUser ?: false)
        }

    /**
     * The current waiting dialog, swapped by replaceBlockingDialog. While it is showing, closing
     * the holding-payment dialog does not resume ride updates.
     */
    private var blockingDialog: WaitingDialog? = null
    /**
     * Set when a marker starts a place edit and cleared again whenever the idle state is entered.
     */
    private var isSelectingPlace = false
    /**
     * The latest driver or ride notice dialog. It is dismissed when a new arrival notice is due,
     * when DriverArrived is left, and in onDestroy.
     */
    private var driverDialog: BaseDialog? = null
    private var sendBirdDialog: BaseDialog? = null
    /**
     * Non-null only while the holding-payment dialog is up; its dismiss listener clears it. While
     * it is showing, ride updates stay paused (see showRideLayout).
     */
    private var holdingPaymentDialog: HoldingPaymentDialog? = null
    /**
     * The change-of-destination prompt for CodStatus.CHANGING, kept so that a second CHANGING
     * status does not stack another copy while one is showing.
     */
    private var confirmDialog: CommonDialog? = null
    /**
     * The dialog asking the rider to wait for the driver's confirmation; each later status
     * dismisses it.
     */
    private var codDialog: CodConfirmDialogFragment? = null
    /**
     * Together with driverPoint, this is the throttle state read by shouldUpdateDriverLocation;
     * both are written only when a driver position is accepted.
     */
    private var lastDriverLocationTime: DateTime? = null
    private var driverPoint: TadaLatLng? = null
    /**
     * Assigned in registerLaunchers during onCreate; launching it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderProductLauncher: ActivityResultLauncher<Unit>
    private lateinit var locationSelectNavigator: ActivityResultLauncher<LocationSelectResultContract.Parameter>
    /**
     * Created last in onCreate; it calls viewModel.onAppResumed when the app comes back to the
     * foreground.
     */
    private var backDialogKey: AppResumeObserver? = null

    val binding: ActivityMapBinding
        get() = binding_lazy.value

    /**
     * Only the OnTrip state offsets the map, by the top of the ride panel; for example, with the
     * panel's top at 1400 px the map gets 1400. Any other state, or no transition yet, gives null.
     */
    override fun mapTopOffset(): Int? {
        val transition = viewModel.stateTransition.value
        return if (transition?.second == MapState.OnTrip) {
            binding.rideComposeView.top
        } else {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map SDK is set up through androidx.startup before addMapFragment adds the fragment
        // that needs it, and only if it has not been set up already.
        if (!MapInitializer.MapSdkState.isInitialized) {
            AppInitializer.getInstance(activityContext()).initializeComponent(MapInitializer::class.java)
        }
        disposables.bindTo(lifecycle)
        // This must come before the setup calls below, because they all reach views through
        // binding.
        setContentView(binding.root)
        setupRideStatusContent()
        setupShareTripContent()
        // Activity result launchers have to be registered before the activity reaches STARTED, so
        // this call cannot move into onResume or a later callback.
        registerLaunchers()
        registerOrderLocationSearchResult()
        addMapFragment()
        setupRideActions()
        setupMarkers()
        setupDrawer()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // This runs after the launchers exist, because several collectors inside it launch them.
        observeViewModel()
        // Set only by newIntentFromDriverWait. A booking made there may need the holding-payment
        // dialog shown over the map at once.
        val bookingResult =
            intent.getParcelableExtra<BookingResult>("_Map/EXTRA_BOOKING_RESULT_FROM_DRIVER_WAIT")
        if (bookingResult != null) {
            onBookingResult(bookingResult)
        }
        viewModel.loadOngoingRide()
        // The ride's live listeners (its status, pay status and driver's position), in every region.
        viewModel.startObserving()
        viewModel.observeInbox()
        viewModel.observeCodStatus()
        eventLogger.logScreen("map")
        // Toast text
        val toastText = intent.getStringExtra("_Map/EXTRA_TOAST_TEXT")
        if (toastText != null) {
            showToastMessage(binding.tvToastMessage, toastText)
        }
        // Each return of the app to the foreground calls viewModel.onAppResumed, separately from
        // this activity's own onResume.
        backDialogKey = AppResumeObserver(this) {
            viewModel.onAppResumed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // dismissSafely is used for the driver dialog, and plain dismiss for the others.
        driverDialog?.dismissSafely()
        blockingDialog?.dismiss()
        sendBirdDialog?.dismiss()
        // Its dismiss listener resumes ride updates, which must not start again for a screen that is gone.
        holdingPaymentDialog?.setOnDismissListener(null)
        holdingPaymentDialog?.dismiss()
        confirmDialog?.dismiss()
        // Stops the ride updates that showRideLayout and onResume start, so nothing keeps polling
        // after the screen is gone.
        viewModel.stopRideUpdates()
    }

    override fun onPause() {
        super.onPause()
        // Removes the SendBird channel handler registered under this key while the screen is not
        // in front.
        SendBird.removeChannelHandler("_Map/CHANNEL_HANDLER_NOTIFICATION")
        // The view model is told about the background state before updates stop. onResume reverses
        // both, in the opposite order.
        viewModel.setInBackground(true)
        viewModel.stopRideUpdates()
    }

    override fun onResume() {
        super.onResume()
        // Passes the current location permission and GPS state, both read fresh on every resume,
        // because either may have changed in system settings while the app was away.
        viewModel.onResumed(isLocationPermissionGranted(this), isGpsEnabled())
        viewModel.setInBackground(false)
        updateProfileName()
        findIdleFragment()
        // Only the ongoing ride's check updates the message badge; the reserved ride's check
        // connects, refreshes and disconnects without showing anything.
        refreshUnreadMessages(ChatPushType.OngoingRide, viewModel.ongoingRide)
        refreshUnreadMessages(ChatPushType.ReservedRide, viewModel.reservedRide)
        // The push token is stored as an FCM token on GMS devices and as an HMS token on all
        // others; a failure is only reported.
        PushTokenManager.getInstance().requestToken(
            this,
            { token ->
                if (DeviceServices.phoneType() == PhoneType.GMS) {
                    preferences().saveFcmToken(token)
                } else {
                    preferences().saveHmsToken(token)
                }
                (application as MyApplication).onPushTokenUpdated()
            },
            { e -> e.report() }
        )
        // The ride is fetched again before the periodic updates restart, so the screen catches up
        // on anything that changed in the background.
        viewModel.refreshRide()
        viewModel.startRideUpdates()
    }

    /**
     * An open drawer takes the back press; otherwise the default back handling runs.
     */
    override fun onBackPressed() {
        if (checkDrawerOpen()) {
            closeDrawer()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Results from activities started with startActivityForResult; 7 is the cancel-reason request
     * made by openCancelReason.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Note to driver
            6 -> {
                // A note is set only when the activity returns OK with a non-null note string.
                if (resultCode == RESULT_OK && data != null) {
                    data.getStringExtra("_NoteToDriver/NOTE")?.let {
                        viewModel.setNoteToDriver(it)
                    }
                }
            }
            // Cancel reason
            7 -> {
                if (resultCode == RESULT_OK) {
                    // The ride is cancelled only after the cancel-reason screen returns OK; any
                    // other result leaves it running.
                    viewModel.cancelRide(cancelType = CancelType.RiderCancelled)
                }
            }
            // Family options
            9 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // The option may be null if the extra is missing; it is passed on as is.
                    viewModel.setRideOption(data.getParcelableExtra<RideOption>("_FamilyOptions/EXTRA_SELECTED_OPTION"))
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The my-location layer is turned on whenever fine location is granted and the state is
        // anything but Idle (a null state also passes); the idle screens handle location
        // themselves.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            viewModel.state.value != MapState.Idle
        ) {
            mapController()?.enableMyLocation()
        }
    }

    /**
     * The force flag is not read; the idle fragment is simply looked up again by its tag.
     */
    override fun refreshIdleFragment(force: Boolean) {
        findIdleFragment()
    }

    /**
     * Drawer views are bound from the whole DrawerState on each call. Click listeners are replaced
     * every time, and a null callback makes its row do nothing when tapped.
     */
    override fun renderDrawer(state: DrawerState) {
        val drawer = drawerBinding()
        if (state.isOpen) {
            // The menu scrolls back to the top before it opens, so each opening starts at the
            // profile.
            drawer.drawerScrollView.scrollTo(0, 0)
            binding.drawerLayout.openDrawer(GravityCompat.START)
        } else {
            binding.drawerLayout.closeDrawers()
        }
        drawer.drawerTitleText.setText(state.userName)
        drawer.walletLayout.setOnSingleClickListener {
            state.onWalletClick?.invoke()
        }
        drawer.ivPoweredByMvl.setOnSingleClickListener {
            state.onPoweredByClick?.invoke()
        }
        drawer.referralBox.setOnSingleClickListener {
            state.onReferralClick?.invoke()
        }
        drawer.exitLayout.setOnSingleClickListener {
            state.onExitClick?.invoke()
        }
        drawer.banner.setOnSingleClickListener {
            state.onBannerClick?.invoke()
        }
        drawer.clutchEventLayout.setOnSingleClickListener {
            state.onClutchEventClick?.invoke()
        }
        drawer.clutchMvpExchangeEventLayout.setOnSingleClickListener {
            state.onClutchMvpExchangeClick?.invoke()
        }
        drawer.profileLayout.rate.setText(state.rating)
        drawer.profileLayout.rate.isVisible = state.isRatingVisible
        drawer.profileLayout.rateIcon.isVisible = state.isRatingVisible
        // A null or empty thumbnail hides the banner (see loadDrawerBanner).
        loadDrawerBanner(state.banner?.thumbnailContent?.content)
        drawer.referralBox.isVisible = state.isReferralVisible
        drawer.imgReferralBlockIcon.isVisible = state.isReferralBlocked
        drawer.ivPoweredByMvl.isVisible = state.isPoweredByVisible
        drawer.profileLayout.corporateAccountText.isVisible = state.isCorporateAccount
        drawer.walletGlobalAmountText.setText(state.walletGlobalAmount)
        drawer.walletAmountText.setText(state.walletAmount)
        drawer.walletLayout.isVisible = state.isWalletVisible
        drawer.walletGlobalAmountText.isVisible = state.isWalletGlobalAmountVisible
        drawer.clutchEventLayout.isVisible = state.isClutchEventVisible
        drawer.clutchMvpExchangeEventLayout.isVisible = state.isClutchMvpExchangeVisible
        drawer.drawerInfoText.setText(state.infoText)
        drawer.drawerSubInfoText.setText(state.subInfoText)
    }

    /**
     * Each query also publishes the result to drawerOpen, so the flow follows every check rather
     * than only the drawer's own events.
     */
    fun checkDrawerOpen(): Boolean {
        val isOpen = binding.drawerLayout.isDrawerOpen(GravityCompat.START)
        drawerOpenState().update(isOpen)
        return isOpen
    }

    // The idle screens' menu button opens the side menu, or closes it when open.
    fun isMenuOpened(): Boolean = checkDrawerOpen()

    /**
     * The sheet methods below map onto the drawer: expand opens it, collapse and reorder close it,
     * and isSheetExpanded asks whether it is open.
     */
    fun openMenu() = binding.drawerLayout.openDrawer(GravityCompat.START)

    fun reorderBottomSheet() = closeDrawer()

    fun isSheetExpanded(): Boolean = checkDrawerOpen()

    fun expandSheet() = openMenu()

    fun collapseSheet() = closeDrawer()

    /**
     * The region comes from the country code saved in preferences; callers must handle a null
     * result, and openRestrictedAreaSearch falls back to SINGAPORE.
     */
    fun currentRegion(): Region? {
        return Region.fromCode(preferences().region()?.country)
    }

    private fun setupRideActions() = bindRideActions()

    /**
     * An ENABLED status hides the share message; no status shows it again here, since showing it
     * again is left to the liveLocationMessageHidden collector.
     */
    private fun renderLiveLocationButton(state: LiveLocationButtonState) {
        binding.mvlLiveLocationButton.setButtonState(state.buttonState)
        if (state.status == LiveLocationStatus.ENABLED) {
            binding.mvlLiveLocationButton.setHideLiveLocationMessage(true)
        }
    }

    private fun updateProfileName() {
        drawerBinding().profileLayout.profileNameText.setText(preferences().displayName())
    }

    private fun resetMap() = resetMapOverlays()

    /**
     * Listeners run through setOnSingleClickListener. The phone button ignores taps when there is
     * no ongoing ride, and the message button's null ride is dropped by openChat.
     */
    private fun setRideButtonListeners() {
        binding.velveRelButton.setOnSingleClickListener {
            openCancelReason()
        }
        binding.ridePhoneButton.setOnSingleClickListener {
            val ride = viewModel.ongoingRide
            if (ride != null) {
                viewModel.contactDriver(ride)
            }
        }
        binding.rideMessageButton.setOnSingleClickListener {
            openChat(viewModel.ongoingRide)
        }
        binding.mvlLiveLocationButton.setOnToggleClickListener {
            // The consent dialog starts from the current sharing flag and reports the rider's
            // choice for the ride target.
            LiveLocationConsentDialog.newInstance(viewModel.isLiveLocationShared) { enabled ->
                viewModel.setLiveLocationSharing(enabled, LiveLocationTarget.Ride)
            }.show(supportFragmentManager, null)
        }
        binding.mvlLiveLocationButton.setOnMessageCloseListener {
            // The time the message was closed is stored, so the view model can keep it hidden
            // later; the button also hides the message right away.
            viewModel.setLiveLocationMessageHiddenAt(DateTime.now())
            binding.mvlLiveLocationButton.setHideLiveLocationMessage(true)
        }
    }

    /**
     * The restricted-area marker picks which place to re-select: PickUp becomes PICKUP, WayPoint
     * becomes WAY_POINT and DropOff becomes DESTINATION. Any other marker keeps the current edit
     * type, or DESTINATION when there is none.
     */
    private fun openRestrictedAreaSearch(markerType: MarkerType?) {
        val destPlaceType = when (markerType) {
            MarkerType.PickUp -> SearchPlaceType.PICKUP
            MarkerType.WayPoint -> SearchPlaceType.WAY_POINT
            MarkerType.DropOff -> SearchPlaceType.DESTINATION
            else -> mapViewModel.currentType.value ?: SearchPlaceType.DESTINATION
        }
        mapViewModel.setCurrentType(destPlaceType)
        // The type is read back from mapViewModel after it was set, with DESTINATION as the
        // fallback if it is still null.
        viewModel.setSearchPlaceType(mapViewModel.currentType.value ?: SearchPlaceType.DESTINATION)
        // This moves the screen into LocationSelect; onStateEnter then launches the location
        // picker with this parameter, starting from the place already chosen for that type.
        viewModel.moveTo(
            MapState.LocationSelect(
                viewModel.createSearchMapParameter(
                    EntryPoint.ErrorRestrictedArea(currentRegion() ?: Region.SINGAPORE),
                    destPlaceType,
                    viewModel.initialPlaceFor(destPlaceType)
                )
            )
        )
    }

    /**
     * Only a credit-card booking whose payment is still HOLDING gets the holding dialog, and not
     * when the gateway is ABA (compared without case, so "aba" matches). A null fare shows as an
     * empty string and a null fixed-fare flag counts as false.
     */
    private fun onBookingResult(bookingResult: BookingResult) {
        viewModel.setBookedCarType(bookingResult.carType)
        val totalFare = bookingResult.totalFare ?: ""
        val paymentGateWay = bookingResult.cardGateway ?: ""
        val paymentMethod = PaymentMethod.from(bookingResult.paymentMethods)
        val isFixPrice = bookingResult.isFixedFare ?: false
        if (bookingResult.payStatus == PayStatus.HOLDING && paymentMethod == PaymentMethod.CREDITCARD) {
            if (paymentGateWay.uppercase(Locale.ROOT) == "ABA") {
                return
            }
            // Updates pause before the dialog shows. They resume on dismiss unless a blocking
            // dialog is up, since that one needs them paused as well.
            viewModel.pauseRideUpdates()
            val dialog = HoldingPaymentDialog(activityContext(), totalFare, paymentMethod, isFixPrice)
            dialog.show()
            dialog.setOnDismissListener {
                holdingPaymentDialog = null
                if (blockingDialog?.isShowing != true) {
                    viewModel.resumeRideUpdates()
                }
            }
            holdingPaymentDialog = dialog
        }
    }

    private fun setupRideStatusContent() {
        binding.rideStatusComposeView.setContent {
            viewModel.rideStatusState.collectAsStateWithLifecycle().value
        }
    }

    /**
     * The first position is always accepted. After that, a position is accepted if more than 30
     * seconds have passed or the driver is 300 m or more from the last accepted point; 10 s and
     * 120 m is rejected, while 35 s, or 10 s and 320 m, is accepted.
     */
    private fun shouldUpdateDriverLocation(): Boolean {
        val lastLocationTime = lastDriverLocationTime ?: return true
        // With a stored time but no stored point, or no current driver location, nothing is
        // accepted.
        val point = driverPoint ?: return false
        val location = viewModel.driverLocation.value ?: return false
        // Update at most every 30 seconds unless the driver moved 300 meters or more
        return DateTime.now().isAfter(lastLocationTime.plusSeconds(30)) ||
            DistanceCalculator.distanceMeters(location.getLatLng(), point) >= 300.0
    }

    private fun setupShareTripContent() {
        binding.shareTripComposeView.setContent {
            val visible by viewModel.shareTripBannerVisible.collectAsStateWithLifecycle()
            ShareTripBanner(visible) {
                viewModel.onShareTripBannerClicked()
            }
        }
    }

    /**
     * The destination marker itself stays as it is; only its description layout is hidden, along
     * with the pickup and waypoint markers.
     */
    private fun hideMarkers() {
        binding.pickupMarker.hide()
        binding.waypointMarker.hide()
        binding.destinationMarkerDescLayout.hide()
    }

    private fun onDriverAssigned() {
        showRideLayout()
    }

    /**
     * The banner's height follows its measured width at a fixed ratio (a width of 1180 px gives
     * about 320 px), and then Glide loads the image into it.
     */
    private fun loadDrawerBanner(imageUrl: String?) {
        if (!imageUrl.isNullOrEmpty()) {
            drawerBinding().banner.show()
            val width = drawerBinding().banner.measuredWidth
            val params = drawerBinding().banner.layoutParams
            params.height = (width * 0.2711864406779661).toInt()
            drawerBinding().banner.layoutParams = params
            Glide.with(activityContext()).load(imageUrl).into(drawerBinding().banner)
            return
        }
        drawerBinding().banner.hide()
    }

    /**
     * Leaving DriverAssigned stops tracking and updates; the next ride state starts them again
     * through showRideLayout.
     */
    private fun onDriverAssignedExit() {
        viewModel.stopDriverTracking()
        viewModel.stopRideUpdates()
        binding.mvlLiveLocationButton.stopTimer()
    }

    /**
     * One modal is shown per detail, tagged from its id. Only the first one (index 0) marks the
     * inbox as shown, whether it is dismissed or its action is taken.
     */
    private fun showInboxModals(
        inboxDetails: List<InboxDetailModel>
    ) {
        inboxDetails.forEachIndexed { inboxDetailIndex, inboxDetail ->
            val inId = ActionableModalFragment.tagFor(inboxDetail.id)
            if (inId.isEmpty()) Timber.e("Trying to pop up delivery tracker dialog with eempty id.")
            ActionableModalFragment.builder()
                .inboxDetail(inboxDetail)
                .isFirst(inboxDetailIndex == 0)
                .onDismiss {
                    if (inboxDetailIndex == 0) {
                        inboxTracker().markInboxShown()
                    }
                }
                .onAction {
                    if (inboxDetailIndex == 0) {
                        inboxTracker().markInboxShown()
                    }
                    val deeplink = inboxDetail.action?.deeplink
                    // A null or blank deeplink is only logged. A non-blank one that the router
                    // cannot turn into an intent opens nothing.
                    if (deeplink != null && !deeplink.isBlank()) {
                        val intent = DeeplinkIntentFactory.create(
                            this,
                            InboxItemPayload(deeplink, inboxDetail.topicIdentifier, inboxDetail.id)
                        )
                        if (intent != null) {
                            startActivity(intent)
                        }
                    } else {
                        Timber.e("Invalid deeplink arrived for ActionableModal: $deeplink")
                    }
                }
                .build()
                .show(supportFragmentManager, inId)
        }
    }

    private fun checkAppVersion() {
        splashViewModel.checkAppVersion()
    }

    /**
     * The drawer is locked closed in every state except Idle; onIdle unlocks it and onIdleExit
     * locks it again.
     */
    private fun lockDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun drawerBinding(): LayoutMapDrawerBinding = banner_lazy.value

    /**
     * The message string is resolved only when the status has one. DRIVER_REJECTED and CANCELED
     * need it and return silently without it.
     */
    private fun handleCodStatus(rideModel: RideModel, codStatus: CodStatus) {
        val message = codStatus.message?.let { getString(it) }
        when (codStatus) {
            CodStatus.CHANGING -> {
                if (confirmDialog?.isShowing == true) return
                // Positive: the view model is told the change was cancelled by the user, then the
                // request is cancelled. Negative: the destination search opens again for this
                // ride.
                confirmDialog = CommonDialog(
                    this,
                    title = getString(2131821252),
                    positiveText = getString(2131820827),
                    positiveAction = {
                        viewModel.onChangeOfDestinationResult(true)
                        viewModel.cancelCodRequest()
                    },
                    negativeText = getString(2131820844),
                    negativeAction = {
                        openTarget.launch(ChangeOfDestinationSearchActivity.createIntent(this, rideModel.id))
                    },
                    cancelable = true,
                ).also { it.show() }
            }
            CodStatus.DRIVER_CONFIRM_REQUESTED -> {
                // Any earlier confirm dialog is dropped first, so only one waits for the driver at
                // a time.
                codDialog?.dismiss()
                codDialog = null
                val dialog = CodConfirmDialogFragment()
                dialog.show(supportFragmentManager, null)
                codDialog = dialog
            }
            CodStatus.DRIVER_REJECTED -> {
                message ?: return
                codDialog?.dismiss()
                CommonDialog(
                    this,
                    title = null,
                    message = message,
                    positiveAction = null,
                    negativeAction = { viewModel.acknowledgeCodStatus(rideModel, codStatus) },
                    singleButtonText = getString(2131820823),
                    singleButton = true,
                ).show()
            }
            CodStatus.CANCELED -> {
                message ?: return
                codDialog?.dismiss()
                CommonDialog(
                    this,
                    title = message,
                    positiveText = getString(2131820827),
                    positiveAction = { viewModel.acknowledgeCodStatus(rideModel, codStatus) },
                    negativeText = getString(2131820848),
                    negativeAction = { showDestinationChangeDialog() },
                    cancelable = true,
                ).show()
            }
            CodStatus.CHANGED -> {
                // Destination changed: redraw the route with the updated points
                codDialog?.dismiss()
                // The route is rebuilt as pickup, then every target point in order, then the
                // destination: two target points give a list of four, and a null destination is
                // left out.
                val changedPoints = ArrayList<LocationInfoModel?>()
                changedPoints.add(rideModel.pickUpPoint)
                rideModel.targetPointList?.forEach { changedPoints.add(it) }
                rideModel.destinationPoint?.let { changedPoints.add(it) }
                viewModel.updateRoutePoints(changedPoints)
            }
        }
    }

    /**
     * SelectedPlace.Empty is written to all three slots, so a later search starts with nothing
     * chosen.
     */
    private fun clearSelectedPlaces() {
        val empty = SelectedPlace.Empty
        mapViewModel.setPickUp(empty)
        mapViewModel.setWayPoint(empty)
        mapViewModel.setDestination(empty)
    }

    private fun unlockDrawer() {
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Most collectors use repeatOnLifecycle(STARTED), so they stop in the background and restart
     * on return. The few that use CREATED keep running while the activity is stopped, and the
     * LiveData observers follow this activity's lifecycle.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            LifecycleFlowLauncherOne(this@MapActivity, Lifecycle.State.STARTED, this@MapActivity)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Exit always runs before enter. Because stateTransition has a current value, each
                // restart of this collector replays the latest pair and runs both steps again.
                viewModel.stateTransition.collect { (previous, current) ->
                    previous?.let { onStateExit(it) }
                    current?.let { onStateEnter(it) }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.liveLocationButtonState.collect { renderLiveLocationButton(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.inboxModals.collect { showInboxModals(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.codStatusChanges.collect { (ride, status) -> handleCodStatus(ride, status) }
            }
        }
        // Only a Success result carrying a non-null location is passed on; loading and error
        // results are ignored.
        sbViewModel.currentLocation.observe(this) { optional ->
            val success = optional.value as? Resource.Success<*>
            if (success != null) {
                val location = success.data as LocationInfoModel?
                if (location != null) {
                    viewModel.onCurrentLocationChanged(location)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.toastMessages.collect { showToastMessage(binding.tvToastMessage, it) }
            }
        }
        // getContentIfNotHandled gives each toast text once, so a re-delivered event does not show
        // it twice.
        viewModel.toastMessage.observe(this) { event ->
            val text = event.getContentIfNotHandled() ?: return@observe
            showToastMessage(binding.tvToastMessage, text)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.hasUnreadMessage.collect { showNewMessageBadge(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.chatRequests.collect { openChat(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // For a ride that has ended, withChat runs contactDriver instead of opening the
                // chat.
                viewModel.callDriverRequests.collect { ride ->
                    withChat(ride) { viewModel.contactDriver(ride) }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.restrictedAreaRequests.collect { openRestrictedAreaSearch(it) }
            }
        }
        // The incoming value is kept, and the driver's car moved to it on the map, only when the
        // throttle allows it; the time of that update is stored with it.
        viewModel.driverLocation.observeNonNull(this) { location ->
            if (shouldUpdateDriverLocation()) {
                // The point and the time are stored before the car moves, so the next throttle
                // check measures from this accepted position.
                driverPoint = location.getLatLng()
                lastDriverLocationTime = DateTime.now()
                (mapController() as? MapFragment)?.let { LoadingStateObserver(false, this, emptyArray(), it)(location) }
            }
        }
        // SendBird messages go to SendBirdMessageHandler, which receives this activity.
        viewModel.getSendBirdMessage().observe(this, FunctionObserver(SendBirdMessageHandler(false, this, emptyArray(), this)))
        // Each change of the live ride's status or pay status asks for the ride again, which the map's
        // events below follow (the trip's end, a declined charge); the current ride no longer holds a
        // ride its driver cancelled, so that one is looked up by its id.
        viewModel.registeredItemLiveEvent.observe(this) { item ->
            val ride = viewModel.ongoingRide
            // A driver-cancelled ride is looked up by id and handed to onRideCanceled; every other
            // status change just refreshes the ride.
            if (item == RideStatus.DRIVER_CANCELED && ride != null) viewModel.fetchRideDetail(ride.id, ::onRideCanceled)
            else viewModel.refreshRide()
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.driverCard.collect { (ride, rating, distance) ->
                    bindDriverCard(ride, rating, distance)
                }
            }
        }
        lifecycleScope.launch {
            // CREATED rather than STARTED, so a dismissal request still closes the holding dialog
            // while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.holdingPaymentDismissals.collect { holdingPaymentDialog?.dismiss() }
            }
        }
        // EventObserver gives each MapEvent once. ResetToMain acts only from the four ride states,
        // and the To* events move straight to their states.
        viewModel.mapEvent.observe(this, EventObserver { event ->
            when (event) {
                MapEvent.ResetToMain -> {
                    if (viewModel.isInState(
                            MapState.DriverAssigned,
                            MapState.DriverArriving,
                            MapState.DriverArrived,
                            MapState.OnTrip
                        )
                    ) {
                        viewModel.moveTo(MapState.Main)
                    }
                }
                is MapEvent.Pending -> Unit
                MapEvent.ToDriverAssigned -> viewModel.moveTo(MapState.DriverAssigned)
                MapEvent.ToDriverArriving -> viewModel.moveTo(MapState.DriverArriving)
                MapEvent.ToDriverArrived -> viewModel.moveTo(MapState.DriverArrived)
                MapEvent.ToOnTrip -> viewModel.moveTo(MapState.OnTrip)
                is MapEvent.RideFinished -> {
                    // A finished event without a ride model is ignored.
                    val model = event.ride ?: return@EventObserver
                    if (model.rideType == RideType.RESERVED_RIDE) {
                        // The reservation is marked completed in preferences before the pay status
                        // picks the next screen.
                        preferences().markReservationCompleted(model.id)
                    }
                    viewModel.setRideFinished(model.rideStatus == RideStatus.FINISHED)
                    when (model.payStatus) {
                        PayStatus.ERROR_UNPAID,
                        PayStatus.ERROR_PAYMENT,
                        PayStatus.PARTIAL_ERROR_PAYMENT -> {
                            // A ride the user cancelled only gets a message dialog; credit card
                            // and other methods use different title and message resources.
                            if (model.rideStatus == RideStatus.USER_CANCELED) {
                                val (titleRes, messageRes) = when (model.paymentMethod) {
                                    PaymentMethod.CREDITCARD -> 2131821312 to 2131821282
                                    else -> 2131822739 to 2131821385
                                }
                                AlertMessageDialog(
                                    this,
                                    getString(titleRes),
                                    getString(messageRes),
                                    cancelable = true
                                ).show()
                            } else {
                                // Corporate-card payment errors are not handled on this screen;
                                // all other methods go to handlePaymentError.
                                if (model.paymentMethod == PaymentMethod.CORPORATE_CARD) {
                                    return@EventObserver
                                }
                                viewModel.handlePaymentError(model)
                            }
                        }
                        PayStatus.PAYING,
                        PayStatus.HOLDING -> {
                            // An online payment still in progress opens the receipt and closes the
                            // map; offline payments stay on the trip screen.
                            if (isOnlinePayment(model.paymentMethod)) {
                                startActivity(PayReceiptActivity.createIntent(this, model.id))
                                finish()
                            } else {
                                viewModel.moveTo(MapState.OnTrip)
                            }
                        }
                        PayStatus.WAITPAY -> {
                            // Only a cash app-meter ride opens the receipt while waiting for
                            // payment; every other case stays on the trip screen.
                            if (model.paymentMethod == PaymentMethod.CASH && model.rideType == RideType.APP_METER_RIDE) {
                                startActivity(PayReceiptActivity.createIntent(this, model.id))
                                finish()
                            } else {
                                viewModel.moveTo(MapState.OnTrip)
                            }
                        }
                        PayStatus.PAID,
                        PayStatus.FINISHED -> {
                            // A coupon is logged only for PAID with a coupon code, never for
                            // FINISHED.
                            if (model.payStatus == PayStatus.PAID && model.couponCode != null) {
                                eventLogger.logCouponUsed(model)
                            }
                            // The review screen starts a new task and clears the old one, so the
                            // map cannot be reached with back.
                            startActivity(
                                ReviewActivity.createIntent(
                                    this,
                                    ReviewDestination.FINISH,
                                    ReviewType.RideType(model.id)
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            )
                        }
                        PayStatus.CANCELED -> {
                            // A null ride status counts as not driver-cancelled, so it also goes
                            // to Main. Driver-cancelled rides are handled through onRideCanceled.
                            if (model.rideStatus?.isDriverCanceled() != true) {
                                viewModel.moveTo(MapState.Main)
                            }
                        }
                        else -> {
                            // Every other pay status ends on the review screen as well, with the
                            // same task-clearing flags.
                            startActivity(
                                ReviewActivity.createIntent(
                                    this,
                                    ReviewDestination.FINISH,
                                    ReviewType.RideType(model.id)
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            )
                        }
                    }
                }
                MapEvent.Noop -> Unit
                is MapEvent.DriverCanceled,
                is MapEvent.RideCanceled -> {
                    // Both cancel events carry a ride; whichever one arrived gives it to
                    // onRideCanceled, and it may be null.
                    val ride = (event as? MapEvent.DriverCanceled)?.ride
                        ?: (event as? MapEvent.RideCanceled)?.ride
                    onRideCanceled(ride)
                }
                MapEvent.ShowError -> showToast(2131821380)
            }
        })
        viewModel.rideHint.observeNonNull(this) { showRideHint(it) }
        // the waiting fee's notice while the driver comes and waits; none where the fee is off
        viewModel.getWaitingFeeNotice().observe(this) { binding.rideHint.text = it.peekContent() }
        viewModel.driverDialogEvent.observeNonNull(this) { showDriverDialog(it) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.orderProductRequests.collect { orderProductLauncher.launch(Unit) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.changeOfDestinationRequests.collect { rideId ->
                    openTarget.launch(ChangeOfDestinationSearchActivity.createIntent(this@MapActivity, rideId))
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.mapResetRequests.collect { mapController()?.reset() }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.appVersionChecks.collect { splashViewModel.checkAppVersion() }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pickupMarkerText.collect { binding.pickupMarker.text = it }
            }
        }
        viewModel.linkEvent.observeNonNull(this) { handleLinkEvent(it) }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.waypointMarkerText.collect { binding.waypointMarker.text = it }
            }
        }
        viewModel.pickupMarkerEnabled.observeNonNull(this) { binding.pickupMarker.isEnabled = it }
        viewModel.waypointMarkerEnabled.observeNonNull(this) { binding.waypointMarker.isEnabled = it }
        // An Rx subscription rather than a flow: each visibility value sets the compose content
        // again, and the subscription is added to disposables so that it ends with the lifecycle.
        viewModel.rideBottomBarVisible.subscribe { visible ->
            binding.rideComposeView.setContent {
                RideBottomBar(visible)
            }
        }.addTo(disposables)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.destinationMarkerVisible.collect {
                    binding.destinationMarkerDescLayout.isVisible = it
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.rideHintVisible.collectLatest { binding.rideHint.isVisible = it }
            }
        }
        // Each new waiting dialog replaces the old one, which is dismissed first.
        viewModel.blockingDialog.observeNonNull(this) { replaceBlockingDialog(it) }
        viewModel.messageEvent.observe(this) { event ->
            val message = event.getContentIfNotHandled() ?: return@observe
            showToast(message)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.velveRelButtonVisible.collect { binding.velveRelButton.isVisible = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.rideMessageButtonEnabled.collect { binding.rideMessageButton.isEnabled = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.ridePhoneButtonEnabled.collect { binding.ridePhoneButton.isEnabled = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.showMeterButtonEnabled.collect { binding.showMeterButton.isEnabled = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.ridePaymentMethod.collect { binding.rideDriverPaymentIcon.setPaymentType(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.screenNames.collect { eventLogger.logScreen(it) }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.liveLocationMessageHidden.collect {
                    binding.mvlLiveLocationButton.setHideLiveLocationMessage(it)
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.destinationMarkerEnabled.collect { binding.destinationMarker.isEnabled = it }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // showIdleFragment skips a replace when the same fragment class is already shown,
                // so this collector restarting on return does not rebuild the idle screen.
                sbViewModel.idleState.collect { showIdleFragment(it) }
            }
        }
        lifecycleScope.launch { DriverStateLauncher(this@MapActivity, Lifecycle.State.STARTED, this@MapActivity)() }
        lifecycleScope.launch { RouteStateLauncher(this@MapActivity, Lifecycle.State.STARTED, this@MapActivity)() }
        lifecycleScope.launch { LifecycleUnpaidCollector(this@MapActivity, Lifecycle.State.STARTED, this@MapActivity).collect() }
        lifecycleScope.launch { LifecycleCollector(this@MapActivity, Lifecycle.State.STARTED, this@MapActivity) }
    }

    // The idle cards' ride buttons and last destinations ask for a booking, which opens the booking page.
    // (buildBookingParam hands adultCount on as the booking's car type and childCount as its product type.)
    override fun requestRide(request: IdleRequest) = when (request) {
        is IdleRequest.RequestRideIdlePlaceholder ->
            viewModel.buildBookingParam(adultCount = request.currentVehicleType?.code, childCount = request.currentType?.value)
    }

    /**
     * A map request becomes the idle placeholder request with its product and vehicle types, and
     * then follows the same booking path.
     */
    override fun requestRide(request: MapRequest) =
        requestRide(IdleRequest.RequestRideIdlePlaceholder(request.productType, request.vehicleType))

    /**
     * The index is not used; only the destination goes into the booking parameter.
     */
    override fun onDestinationSelected(index: Int, destination: RideDestination) = viewModel.buildBookingParam(destination)

    override fun selectDestination(index: Int, destination: RideDestination) = onDestinationSelected(index, destination)

    private fun rideInfoDialog(): InfoDialogFragment = infoDialog_lazy.value

    /**
     * A null ride, or one with no cancel reason or a rebookable reason, gives RebookAvailable. A
     * reserved ride with RIDER_NO_SHOW and a fee of, say, 5.0 gives AdvBookingNoShow carrying 5.0
     * and the currency code. Anything else gives DriverCancelled.
     */
    private fun onRideCanceled(rideModel: RideModel?) {
        // The holding dialog is closed first, because the cancelled ride no longer has a payment
        // to hold.
        holdingPaymentDialog?.dismiss()
        val cancelReasonType = rideModel?.cancelReasonType
        val cancelType = if (rideModel != null && cancelReasonType != null && !cancelReasonType.isRebookAvailable()) {
            if (rideModel.rideType == RideType.RESERVED_RIDE &&
                rideModel.cancelReasonType == CancelReasonType.RIDER_NO_SHOW &&
                rideModel.riderCancellationFee > 0.0
            ) {
                CancelType.AdvBookingNoShow(rideModel, rideModel.riderCancellationFee, rideModel.currency.code)
            } else {
                CancelType.DriverCancelled
            }
        } else {
            CancelType.RebookAvailable
        }
        viewModel.onRideCanceled(cancelType, rideModel)
    }

    /**
     * The label shows the text for durationMillis, 2000 ms by default, then hides. The timer runs
     * in lifecycleScope, so it is cancelled when the activity is destroyed.
     */
    private fun showToastMessage(view: TextView, message: String, durationMillis: Long = 2000L) {
        lifecycleScope.launch {
            view.text = message
            view.show()
            delay(durationMillis)
            view.hide()
        }
    }

    /**
     * Entering Idle clears the map and the booking, unlocks the drawer, refreshes location and
     * region, resets place selection to a pickup edit with no waypoint, then loads the idle data
     * and checks the app version.
     */
    private fun onIdle() {
        Timber.d("MapState> onIdle")
        resetMap()
        unlockDrawer()
        hideMarkers()
        viewModel.resetBooking()
        sbViewModel.refreshLocation()
        // The region where the rider is picks the idle screen (see showIdleFragment).
        requestCurrentLocation({}) { sbViewModel.updateRegionForPosition(TadaLatLng(it.latitude, it.longitude)) }
        isSelectingPlace = false
        mapViewModel.setCurrentType(SearchPlaceType.PICKUP)
        // The waypoint is set to Empty explicitly after clear, and the waypoint toggle is turned
        // off in the view model as well.
        mapViewModel.clear()
        mapViewModel.setWayPoint(SelectedPlace.Empty)
        viewModel.setWayPointEnabled(false)
        viewModel.loadIdleData()
        checkAppVersion()
    }

    private fun onIdleExit() {
        Timber.d("MapState> onIdleExit")
        lockDrawer()
        hideMarkers()
    }

    private fun onTrip() {
        // Ride updates stop during the trip; its route and, for meter rides, the meter take over.
        viewModel.setActiveRideId(viewModel.ongoingRide?.id)
        viewModel.stopRideUpdates()
        binding.rideLayout.show()
        binding.velveRelButton.isVisible = false
        binding.rideHint.hide()
        binding.mvlLiveLocationButton.hide()
        binding.mvlLiveLocationButton.stopTimer()
        viewModel.ongoingRide?.let { rideModel ->
            viewModel.loadRideRoute(rideModel)
            // The flag is set on DriverArriving or DriverArrived and cleared here, so each ride
            // logs its start once, even if OnTrip is entered again later.
            if (preferences().shouldLogRideStart()) {
                eventLogger.logRideStarted(rideModel)
                preferences().setShouldLogRideStart(false)
            }
        }
        val data = viewModel.rideResponse.value
        // The destination marker becomes tappable only when the ongoing ride allows a change of
        // destination.
        if (data?.ongoing?.codAvailable == true) {
            binding.destinationMarker.isEnabled = true
        }
        val isTaxiMeter = viewModel.ongoingRide?.rideType == RideType.APP_METER_RIDE
        binding.showMeterButton.isVisible = isTaxiMeter
        // Meter rides clear the map and open the meter, then start it and load its fare, route and
        // info, in this order.
        if (isTaxiMeter) {
            mapController()?.clearMap()
            viewModel.openMeter()
            viewModel.startMeter()
            viewModel.loadMeterFare()
            viewModel.loadMeterRoute()
            viewModel.loadMeterInfo()
        }
    }

    private fun showDestinationChangeDialog() {
        // The text gets a bullet with a 5 dp gap. The span covers the whole string, and the
        // negative button confirms the change.
        val bulletText = getString(2131821255)
        val subTitleText = SpannableString(bulletText)
        subTitleText.setSpan(
            BulletSpan(5.dpToPx(activityContext())),
            0,
            bulletText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        CommonDialog(
            this,
            title = getString(2131821256),
            message = getString(2131821254),
            messageSpan = subTitleText,
            positiveText = getString(2131820827),
            negativeText = getString(2131820838),
            negativeAction = { viewModel.onDestinationChangeConfirmed() },
            cancelable = true,
        ).show()
    }

    private fun mapFragmentManager(): FragmentManager {
        return fragmentManager_lazy.value
    }

    private fun onTripExit() {
        viewModel.stopDriverTracking()
        viewModel.stopRideUpdates()
    }

    /**
     * Returns null until an idle fragment has been committed under this tag.
     */
    private fun findIdleFragment(): Fragment? =
        mapFragmentManager().findFragmentByTag("IdleFragmentTag")

    /**
     * Shows the idle screen of the rider's region (Vietnam's, Thailand's, Singapore's, Cambodia's, which
     * Ethiopia shares); a region without its own screen keeps the one shown.
     */
    private fun showIdleFragment(idleType: IdleType) {
        val fragment = when (idleType) {
            IdleType.VN_IDLE -> IdleVNFragment()
            IdleType.TH_IDLE -> IdleTHFragment()
            IdleType.SG_IDLE -> ZalvaDorFragment()
            IdleType.KH_IDLE -> IdleKHFragment()
            else -> return
        }
        // Comparing classes keeps the running fragment and its state when the same idle type
        // arrives again.
        if (findIdleFragment()?.javaClass == fragment.javaClass) return
        mapFragmentManager().beginTransaction()
            .replace(R.id.idleFragmentContainerView, fragment, "IdleFragmentTag")
            .commit()
    }

    /**
     * The place type is recorded before the picker launches; its result comes back through
     * locationSelectNavigator's callback in registerLaunchers.
     */
    private fun onLocationSelect(parameter: LocationSelectResultContract.Parameter) {
        mapViewModel.setCurrentType(parameter.searchPlaceType)
        locationSelectNavigator.launch(parameter)
    }

    /**
     * The icon drawable changes along with the dot, so the icon and the badge always change
     * together.
     */
    private fun showNewMessageBadge(show: Boolean) {
        if (show) {
            binding.rideMessageIcon.setImageDrawable(drawableOf(2131232006))
            binding.rideNewMessageIcon.show()
        } else {
            binding.rideMessageIcon.setImageDrawable(drawableOf(2131232247))
            binding.rideNewMessageIcon.hide()
        }
    }

    private fun rideActionButtons(): Array<View> = status_lazy.value

    /**
     * The main intent starts while this activity stays in place; only the booking is reset.
     */
    private fun onMain() {
        Timber.d("MapState> onMain")
        viewModel.resetBooking()
        startActivity(mainNavigator.mainIntent())
    }

    private fun onMarkerClicked(searchPlaceType: SearchPlaceType) {
        // On a trip, the destination marker asks about changing the destination instead of opening
        // a search.
        if (searchPlaceType == SearchPlaceType.DESTINATION && viewModel.isInState(MapState.OnTrip)) {
            showDestinationChangeDialog()
            return
        }
        isSelectingPlace = true
        mapViewModel.setCurrentType(searchPlaceType)
        // Without a ride the marker opens the place search over the map; its cancel leaves the map idle.
        if (viewModel.ongoingRide == null && supportFragmentManager.findFragmentByTag("OrderLocationSearchFragment") == null) {
            binding.mapFragmentContainerView.show()
            supportFragmentManager.beginTransaction()
                .add(R.id.mapFragmentContainerView, OrderLocationSearchFragment.newInstance(OrderLocationSearchFragment.Param(searchPlaceType)), "OrderLocationSearchFragment")
                .addToBackStack(null)
                .commit()
        }
    }

    private fun onDriverArriving() {
        preferences().setShouldLogRideStart(true)
        showRideLayout()
    }

    /**
     * Null until the fragment added by addMapFragment exists, or if the one under that tag is not
     * a MapFragment. Callers use ?. and skip their map work in that case.
     */
    private fun mapController(): MapController? =
        mapFragmentManager().findFragmentByTag("MapFragmentTag") as? MapFragment

    private fun onDriverArrived() {
        preferences().setShouldLogRideStart(true)
        showRideLayout()
        val ride = viewModel.ongoingRide ?: return
        viewModel.loadDriverArrival(ride)
        // The arrival notice is requested only for a ride other than the one whose notice was last
        // closed; showDriverDialog saves that id when the dialog's action runs.
        if (ride.id != preferences().lastDriverDialogRideId()) {
            driverDialog?.dismissSafely()
            viewModel.notifyDriverArrived(ride)
        }
    }

    /**
     * Leaving DriverArrived does everything that leaving DriverArriving does, and also closes the
     * arrival dialog.
     */
    private fun onDriverArrivedExit() {
        onDriverArrivingExit()
        driverDialog?.dismissSafely()
        binding.mvlLiveLocationButton.stopTimer()
    }

    private fun onDriverArrivingExit() {
        viewModel.stopDriverTracking()
        viewModel.stopRideUpdates()
        // The route is loaded again for the ride when this state is left.
        viewModel.ongoingRide?.also { rideModel ->
            viewModel.loadRideRoute(rideModel)
        }
        binding.mvlLiveLocationButton.stopTimer()
    }

    private fun bindRideActions() {
        setRideButtonListeners()
    }

    private fun openCancelReason() {
        val ride = viewModel.ongoingRide
        if (ride != null) {
            // Request code 7 matches the cancel branch of onActivityResult.
            startActivityForResult(CancelReasonActivity.createIntent(this, ride.id), 7)
        }
    }

    /**
     * A ride with a non-blank chat URL goes to withChat. Without one, the chat opens only if there
     * is chat history; otherwise the view model is told the chat is unavailable.
     */
    internal fun openChat(selectedRideDisplay: RideModel?) {
        selectedRideDisplay ?: return
        val chatUrl = selectedRideDisplay.chatUrl
        if (chatUrl != null && !chatUrl.isBlank()) {
            withChat(selectedRideDisplay) {
                viewModel.contactDriver(selectedRideDisplay)
            }
        } else if (!ChatActivity.hasChatHistory(selectedRideDisplay.id)) {
            viewModel.onChatUnavailable()
        } else {
            withChat(selectedRideDisplay) {
                viewModel.contactDriver(selectedRideDisplay)
            }
        }
    }

    private fun onOrderLocationSearchCanceled() {
        hideKeyboard(this)
        val transition = viewModel.stateTransition.value
        // If the state before the current one was LocationSelect, a cancel goes back to that map
        // search, starting from the pickup; otherwise it goes to Idle.
        if (transition?.first is MapState.LocationSelect) {
            viewModel.moveTo(
                MapState.LocationSelect(
                    viewModel.createSearchMapParameter(
                        EntryPoint.Home,
                        SearchPlaceType.PICKUP,
                        viewModel.pickupLocation.value
                    )
                )
            )
        } else {
            viewModel.moveTo(MapState.Idle)
        }
    }

    /**
     * A ride without a chat URL is skipped. The unread count is read only after the channel is
     * refreshed, and only the ongoing ride changes the badge.
     */
    private fun refreshUnreadMessages(sendbirdPushRideType: ChatPushType, ride: RideModel?) {
        if (ride == null) return
        val chatUrl = ride.chatUrl ?: return
        chatManager.connect(onConnected = {
            GroupChannel.getChannel(chatUrl) { channel, e ->
                if (e != null) {
                    chatManager.disconnect()
                } else {
                    channel.refresh { exception ->
                        if (exception != null) {
                            chatManager.disconnect()
                        } else {
                            if (sendbirdPushRideType == ChatPushType.OngoingRide) {
                                showNewMessageBadge(channel.unreadMessageCount > 0)
                            }
                            chatManager.disconnect()
                        }
                    }
                }
            }
        })
    }

    private fun onStateEnter(nextState: MapState) {
        // Every state starts from the same base: keyboard, ride layout, live-location button and
        // markers hidden. The map is shown everywhere except Idle, and the idle container only in
        // Idle.
        hideKeyboard(this)
        arrayOf<ConstraintLayout>(binding.rideLayout, binding.mvlLiveLocationButton).hideAll()
        hideMarkers()
        binding.mapFragmentContainerView.toggleVisible(nextState != MapState.Idle)
        binding.idleFragmentContainerView.toggleVisible(nextState == MapState.Idle)
        when (nextState) {
            MapState.Main -> onMain()
            MapState.Idle -> onIdle()
            is MapState.LocationSelect -> onLocationSelect(nextState.parameter)
            MapState.DriverAssigned -> onDriverAssigned()
            MapState.DriverArriving -> onDriverArriving()
            MapState.DriverArrived -> onDriverArrived()
            MapState.OnTrip -> onTrip()
        }
    }

    internal fun showDriverDialog(state: DriverDialogEvent) {
        // Both kinds save the ride id in their action callback, which is what onDriverArrived
        // compares against.
        when (state) {
            is DriverDialogEvent.DriverNotice -> {
                val dialog = DriverNoticeDialog(
                    activityContext(),
                    state.title,
                    state.message,
                    state.imageUrl,
                    state.buttonText,
                    state.subText
                ) {
                    preferences().setLastDriverDialogRideId(state.rideId)
                }
                dialog.show()
                driverDialog = dialog
            }
            is DriverDialogEvent.RideNotice -> {
                val dialog = RideNoticeDialog(
                    activityContext(),
                    state.title,
                    state.message,
                    state.imageUrl,
                    state.buttonText
                ) {
                    preferences().setLastDriverDialogRideId(state.rideId)
                }
                dialog.show()
                driverDialog = dialog
            }
        }
    }

    /**
     * Updates start and resume first, then pause again when the holding dialog is open. The pause
     * has to come last, or the holding dialog would see updates running behind it.
     */
    private fun showRideLayout() {
        viewModel.setActiveRideId(viewModel.ongoingRide?.id)
        viewModel.startRideUpdates()
        viewModel.resumeRideUpdates()
        if (holdingPaymentDialog?.isShowing == true) {
            viewModel.pauseRideUpdates()
        }
        binding.rideLayout.show()
        rideActionButtons().showAll()
        binding.rideHint.show()
        binding.mvlLiveLocationButton.show()
        binding.mvlLiveLocationButton.bind(
            viewModel.liveLocationShare.status,
            viewModel.liveLocationStartedAt,
            viewModel.liveLocationEndsAt,
            currentRegion()
        )
    }

    /**
     * The driver card is rebuilt on every call, and the detail page receives the same rating and
     * distance as the card.
     */
    private fun bindDriverCard(ride: RideModel, rating: Float?, distance: Float?) {
        binding.rideDriverDescription.text = ride.driverDescription(ResourceHelper(activityContext()))
        binding.rideDriverCardContainer.removeAllViews()
        val cardLayout = DriverCardView.create(activityContext(), currentRegion())
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        binding.rideDriverCardContainer.addView(cardLayout, params)
        (cardLayout as? DriverCardView)?.bind(
            DriverCardView.RideData(ride) {
                rideInfoDialog().show(supportFragmentManager, null)
            },
            DriverCardView.Extras(rating, distance)
        )
        binding.rideDriverLayout.setOnSingleClickListener {
            startActivity(RideDetailActivity.createIntent(this, ride, rating, distance))
        }
        val taxiCompany = ride.driverInfo?.taxiCompany
        if (taxiCompany != null) {
            binding.rideDriverTaxiCompany.show()
            binding.rideDriverTaxiCompany.text = taxiCompany.rawName
        } else {
            binding.rideDriverTaxiCompany.hide()
        }
        val icon = binding.rideDriverPaymentIcon
        icon.setPaymentType(ride.paymentMethod)
        icon.setStudentFleet(ride.studentFleet)
        // Cambodian meter rides hide both fare views.
        if (ride.rideType == RideType.APP_METER_RIDE && ride.region == Region.CAMBODIA) {
            binding.rideDriverTotalFare.isVisible = false
            binding.rideDriverNetFare.isVisible = false
        } else {
            // A discount on a non-metered fare shows the price before the discount struck through,
            // with the net fare beside it; a net price of 8 and a discount of 2 show a struck 10.
            if (ride.discount > 0.0 && ride.product?.fareType != FareType.CAR_METERED_FARE) {
                binding.rideDriverTotalFare.paintFlags = binding.rideDriverTotalFare.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.rideDriverTotalFare.text =
                    currencyFormatter().format(ride.netPrice + ride.discount, ride.currency)
                binding.rideDriverNetFare.text =
                    ride.fareText(activityContext(), currencyFormatter = currencyFormatter())
                binding.rideDriverNetFare.show()
                return
            }
            // Only the strike flag is cleared, so a card that showed a discount before loses its
            // strike-through.
            binding.rideDriverTotalFare.paintFlags = binding.rideDriverTotalFare.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.rideDriverTotalFare.text =
                ride.fareText(activityContext(), currencyFormatter = currencyFormatter())
            binding.rideDriverNetFare.hide()
        }
    }

    private fun showRideHint(state: RideHint) {
        when (state) {
            is RideHint.Text -> {
                binding.rideHint.setText(state.text)
            }
            is RideHint.Resource -> {
                binding.rideHint.setText(state.textRes)
            }
        }
    }

    /**
     * Leaving Main or LocationSelect needs no cleanup.
     */
    private fun onStateExit(prevState: MapState) {
        when (prevState) {
            MapState.Main -> Unit
            MapState.Idle -> onIdleExit()
            is MapState.LocationSelect -> Unit
            MapState.DriverArriving -> onDriverArrivingExit()
            MapState.DriverArrived -> onDriverArrivedExit()
            MapState.OnTrip -> onTripExit()
            MapState.DriverAssigned -> onDriverAssignedExit()
        }
    }

    private fun handleLinkEvent(msg: LinkEvent) {
        when (msg) {
            is LinkEvent.ShareText -> {
                // Plain text is shared through the system chooser, with no title.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg.text)
                startActivity(Intent.createChooser(shareIntent, null))
            }
            is LinkEvent.HelpCenter ->
                startActivity(
                    CustomWebViewActivity.createIntent(
                        this,
                        msg.url,
                        true,
                        CustomWebViewActivity.AndroidBridge.HelpCenter,
                        showCloseButton = true
                    )
                )
            is LinkEvent.Deeplink ->
                openDeeplink(msg.uri)
        }
    }

    private fun replaceBlockingDialog(dialog: WaitingDialog) {
        blockingDialog?.dismiss()
        blockingDialog = dialog
    }

    private fun registerLaunchers() {
        orderProductLauncher =
            registerForActivityResult(OrderProductContract()) { result: OrderProductResult? ->
                result ?: return@registerForActivityResult
                // A null result (the picker closed without a choice) leaves the product unchanged;
                // otherwise product, car type and product type are set together.
                val product = result.product
                viewModel.setProduct(product)
                viewModel.setCarType(product.carType)
                viewModel.setProductType(product.productType)
            }
        locationSelectNavigator = registerForActivityResult(
            LocationSelectResultContract()
        ) { result: LocationSelectResultContract.Result? ->
            if (result == null) {
                return@registerForActivityResult
            }
            when (result) {
                is LocationSelectResultContract.Result.Cancelled -> {
                    // A cancel from the order or COD picker stays where it is. From Home it goes
                    // to Main, and from a restricted area it goes to Main only when
                    // isNaDefaultProduct is true for that region.
                    val newStatus: MapState? = when (val parameter = result.parameter) {
                        is LocationSelectResultContract.Parameter.SearchMap -> {
                            when (val entryPoint = parameter.entryPoint) {
                                EntryPoint.OrderLocation,
                                EntryPoint.COD -> null
                                EntryPoint.Home -> MapState.Main
                                is EntryPoint.ErrorRestrictedArea -> {
                                    if (entryPoint.region.isNaDefaultProduct()) MapState.Main else null
                                }
                            }
                        }
                        is LocationSelectResultContract.Parameter.SelectPoi -> null
                    }
                    if (newStatus == null) return@registerForActivityResult
                    // Going to Main also resets the map and empties all three chosen places.
                    if (newStatus == MapState.Main) {
                        mapController()?.reset()
                        clearSelectedPlaces()
                    }
                    viewModel.moveTo(newStatus)
                }
                is LocationSelectResultContract.Result.Ok -> {
                    val parameter = result.parameter
                    val placeType = result.searchPlaceType
                    val location = result.location
                    val restrictedAreaId = result.restrictedAreaId
                    // An OK result without a location is ignored. A pickup choice also records the
                    // restricted area id, which may be null.
                    if (location == null) return@registerForActivityResult
                    val selectedPlace = SelectedPlace.AfterSelected(location)
                    viewModel.setMapSearching(false)
                    if (parameter.searchPlaceType == SearchPlaceType.PICKUP) {
                        viewModel.setPickupRestrictedAreaId(restrictedAreaId)
                    }
                    mapViewModel.select(placeType, selectedPlace)
                }
            }
        }
    }

    /**
     * This activity serves as both the drawer view and its host. A pending action runs once the
     * drawer has fully closed, and is cleared after it runs.
     */
    private fun setupDrawer() {
        attachDrawerView(this)
        attachDrawerHost(this)
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerOpened(drawerView: View) = Unit

            override fun onDrawerClosed(drawerView: View) {
                pendingDrawerCloseAction()?.invoke()
                setPendingDrawerCloseAction(null)
            }

            override fun onDrawerStateChanged(newState: Int) = Unit

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) = Unit
        })

        val recyclerView = drawerBinding().menuRecyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = drawerMenuAdapter()

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                drawerViewModel.drawerMenuState.collectLatest { collectDrawerMenuState(it) }
            }
        }
        drawerViewModel.refreshClutchEventMenu()
    }

    /** The side menu's point event rows; a row's page opens once the menu has closed. */
    private fun collectDrawerMenuState(menu: ClutchEventMenuUiModel) {
        // drawerState is shared and changed in place here, then drawn as a whole by renderDrawer.
        drawerState.clutchEventTitle = getString(menu.titleRes)
        drawerState.clutchEventSubTitle = getString(menu.subTitleRes)
        drawerState.clutchEventClickEvent = {
            setPendingDrawerCloseAction { startActivity(ClutchEventActivity.newIntent(this)) }
            closeDrawer()
        }
        drawerState.isClutchEventVisible = menu.visible
        drawerState.isClutchExchangeEventVisible = menu.exchangeEventVisible
        drawerState.clutchExchangeEventClickEvent = {
            setPendingDrawerCloseAction { startActivity(ClutchExchangeEventDetailActivity.createIntent(this)) }
            closeDrawer()
        }
        // Drawn as it stands, so a menu already open stays open.
        drawerState.isOpened = checkDrawerOpen()
        drawerView?.renderDrawer(drawerState)
    }

    private fun setupMarkers() {
        // Every marker starts disabled; the enabled flows and onTrip turn them on.
        binding.pickupMarker.isEnabled = false
        binding.waypointMarker.isEnabled = false
        binding.destinationMarker.isEnabled = false
        binding.pickupMarker.setOnSingleClickListener {
            onMarkerClicked(SearchPlaceType.PICKUP)
        }
        binding.waypointMarker.setOnSingleClickListener {
            onMarkerClicked(SearchPlaceType.WAY_POINT)
        }
        binding.destinationMarker.setOnSingleClickListener {
            onMarkerClicked(SearchPlaceType.DESTINATION)
        }
        // The change-of-destination button beside the destination shows only on the trip.
        binding.codButton.setOnSingleClickListener {
            onMarkerClicked(SearchPlaceType.DESTINATION)
        }
        binding.showMeterButton.setOnSingleClickListener {
            viewModel.openMeter()
        }
    }

    private fun registerOrderLocationSearchResult() {
        // The listener is tied to this activity's lifecycle, so results arrive only while it is at
        // least STARTED.
        supportFragmentManager.setFragmentResultListener(
            "OrderLocationSearchFragment",
            this
        ) { _, resultBundle ->
            val result = resultBundle.getParcelable<Result>("OrderLocationSearchFragment/EXTRA_RESULT")
                ?: return@setFragmentResultListener
            when (result) {
                is Result.Cancel -> {
                    onOrderLocationSearchCanceled()
                }
                is Result.NavigateToOrderProduct -> {
                    val pickUp = result.pickUp
                    val destination = result.destination
                    val wayPoint = result.wayPoint
                    // Only the Na item type also sets pickup and destination on the ride view
                    // model and marks the places as chosen on the map.
                    if (result.clickedItemType == ClickedItemType.Na) {
                        viewModel.setPickUp(pickUp)
                        viewModel.setDestination(destination)
                        mapController()?.setPlacesSelected(true)
                        viewModel.setMapSearching(false)
                    }
                    // The waypoint toggle follows whether a waypoint was chosen; the three places
                    // are then copied into mapViewModel.
                    viewModel.setWayPointEnabled(wayPoint != SelectedPlace.Empty)
                    mapViewModel.setCurrentType(result.lastEditedTarget)
                    mapViewModel.pickupSearchText.set(pickUp.mainText)
                    mapViewModel.setPickUp(pickUp)
                    mapViewModel.setWayPoint(wayPoint)
                    mapViewModel.setDestination(destination)
                }
            }
        }
    }

    private fun addMapFragment() {
        // The map container stays hidden until onStateEnter shows it for a non-idle state; the tag
        // is what mapController looks up.
        binding.mapFragmentContainerView.hide()
        val transaction = mapFragmentManager().beginTransaction()
        transaction.replace(2131297669, MapFragment::class.java, null, "MapFragmentTag")
        transaction.commit()
    }

    companion object {
        internal fun viewModelOf(activity: MapActivity): MapViewModel = activity.viewModel

        /**
         * Each factory clears the task, so the map becomes the only activity in its new task.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, MapActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            return intent
        }

        fun newIntentWithToast(context: Context, toastText: String): Intent {
            val intent = Intent(context, MapActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            intent.putExtra("_Map/EXTRA_TOAST_TEXT", toastText)
            return intent
        }

        /**
         * The booking result is read back in onCreate under the same key.
         */
        fun newIntentFromDriverWait(context: Context, ongoingRideStatus: Int?, bookingResult: BookingResult?): Intent {
            val intent = Intent(context, MapActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            intent.putExtra("_Map/EXTRA_ONGOING_RIDE_STATUS_FROM_HOME", ongoingRideStatus)
            intent.putExtra("_Map/EXTRA_BOOKING_RESULT_FROM_DRIVER_WAIT", bookingResult)
            return intent
        }
    }

    // Accessors that the collectors and listeners split out of this activity call.
    internal fun viewModelOf(): MapViewModel = viewModel

    internal fun navigatorOf(): MainNavigator = mainNavigator

    /** The driver's chat message shown over the map; a newer one replaces it. */
    internal fun setSendBirdDialog(dialog: BaseDialog) {
        sendBirdDialog?.dismiss()
        sendBirdDialog = dialog
    }

    internal fun binding(): ActivityMapBinding = binding

    internal fun showToast(view: TextView, message: String, durationMillis: Long) =
        showToastMessage(view, message, durationMillis)

    /**
     * Returns this activity as a Context, for the dialogs, views and intents above.
     */
    fun activityContext(): Context = this

    // The side menu's hooks: the view that draws it, its state, the screen under it, the action
    // that waits for it to close and its open state.
    private var drawerView: DrawerView? = null
    /**
     * A single instance, changed in place by collectDrawerMenuState and passed whole to
     * renderDrawer.
     */
    private val drawerState = DrawerState()
    private var drawerHost: DrawerHost? = null
    /**
     * Set when a menu row asks for something to happen after the drawer closes, and run and
     * cleared in onDrawerClosed.
     */
    private var drawerCloseAction: (() -> Unit)? = null
    /**
     * Updated on every checkDrawerOpen call.
     */
    private val drawerOpen = MutableStateFlow(false)
    /**
     * The adapter starts with an empty list and is attached in setupDrawer.
     */
    private val drawerAdapter by lazy { DrawerAdapter(mutableListOf()) }

    private fun attachDrawerView(view: DrawerView) {
        drawerView = view
    }

    private fun attachDrawerHost(host: DrawerHost) {
        drawerHost = host
    }

    private fun pendingDrawerCloseAction(): (() -> Unit)? = drawerCloseAction

    private fun setPendingDrawerCloseAction(action: (() -> Unit)?) {
        drawerCloseAction = action
    }

    private fun drawerOpenState(): MutableStateFlow<Boolean> = drawerOpen

    private fun drawerMenuAdapter(): DrawerAdapter = drawerAdapter

    private fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    /**
     * Throws IllegalStateException if the base class has no preference storage yet. The price
     * formatter below follows the same rule.
     */
    private fun preferences(): PreferenceStorage = checkNotNull(preference)

    private fun currencyFormatter(): PriceFormatter = checkNotNull(priceFormatter)

    /** Inbox modals are marked shown on the ride map's view model. */
    private fun inboxTracker(): MapViewModel = viewModel

    private fun isGpsEnabled(): Boolean = isLocationEnabled(this)

    private fun resetMapOverlays() {
        mapController()?.reset()
    }

    /** Opens the ride's chat. An ended ride's chat is closed, so [onChatClosed] runs instead. */
    private fun withChat(ride: RideModel, onChatClosed: () -> Unit) {
        // A finished ride, or one whose status isCanceled, never opens the chat.
        if (ride.rideStatus == RideStatus.FINISHED || ride.rideStatus.isCanceled()) {
            onChatClosed()
        } else {
            startActivity(ChatActivity.createIntentByUuid(this, ride.id))
        }
    }

    /** Opens a deep link of this app. */
    private fun openDeeplink(uri: String) {
        // setPackage keeps the link inside this app, so no other app can take the intent.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName))
    }

    internal fun hasLocationPermission(): Boolean = isLocationPermissionGranted(this)

    /** Fills in the dialer with [number]; ACTION_DIAL places no call, so no call permission is needed. */
    internal fun dialPhone(number: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
    }

    /** Opens the ride's detail, with its driver and car. */
    internal fun showRideInfo(ride: RideModel?) {
        // A null ride opens nothing; rating and distance are not passed on.
        ride ?: return
        startActivity(RideDetailActivity.createIntent(this, ride, null, null))
    }

    /** Asks for location access if needed, then for one fresh fix; onUnavailable when none comes. */
    internal fun requestCurrentLocation(onUnavailable: () -> Unit, onLocation: (Location) -> Unit) {
        requestPermissionThenLocate { state ->
            if (state != LocationState.Success) {
                onUnavailable()
                return@requestPermissionThenLocate
            }
            // A single fused request: the result or its absence goes to the matching callback.
            FusedLocationSource(this, LocationProviderFactory.fusedLocationClient(this))
                .requestCurrentLocation(object : LocationUpdateListener {
                    override fun onLocationResult(result: Location) = onLocation(result)

                    override fun onLocationUnavailable() = onUnavailable()
                })
        }
    }
}
