/*
 * Keeps the state of the rider's map screen and the streams its activity, fragment and collectors
 * read: the server's current-ride answer, the booking's places, the chosen product and payment
 * method, the ride panel's buttons and one-shot events. rideResponse is the hub. refreshRide and
 * the other fetches write it, and the collectors started in the init blocks turn each change of
 * the followed ride (unpaid first, else ongoing) into its places, its driver card, rideStatusFlow
 * and one MapEvent. observeRideEvents adds RxJava listeners for that ride's driver position,
 * status, order status, waypoint count, CodStatus and meter state, and two interval polls refresh
 * the ride while it is active. buildBookingParam puts booking requests into bookingParamHolder,
 * and the file-level functions convert them into the booking page's types. Property initializers
 * and init blocks run in declaration order, so a field read during construction must be declared
 * above its reader, or read only after a yield.
 */
package io.cyvenor.tada.rider.view.main

import app.base2.BaseViewModel
import bookinginfo.BookingInfoSource
import bookingparam.BookingParamStore
import com.prisania.easiway.ewsharedlibrary.Models.CorporateReasonModel
import common.CouponStore
import app.channel.GetProxyPhoneUseCase
import app.channel.GetReverseGeocodeUseCase
import app.coupon.source.CouponDetailUseCase
import destination.CancelChangeOfDestinationUseCase
import favorites.FavoritesRepository
import app.pricing.PriceFormatter
import interactor.MapInteractor
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.response.AvailableConfigResponse
import io.cyvenor.tada.rider.view.main.settime.SetTimeActivity
import location.LocationRepository
import app.analytics.AnalyticsTracker as AnalyticsLogger
import maintenance.CheckMaintenanceUseCase
import app.mapper2.MaintenanceMapper
import inbox.usecase.MaintenanceDomainModel
import app.mapper2.BookingInfoMapper
import org.joda.time.DateTime
import io.cyvenor.tada.rider.view.main.WaitingFeeState
import app.preferences.PreferenceStorage as Preference
import price.PriceVisibility
import repository.PayRepository
import app.data.RideRepositoryImpl2 as RideRepository
import app.data.UserRepository
import hm.ResourceProvider
import ride.BookingRepository
import ride.CheckWaitingFeeConfigUseCase
import ride.DriverMatchStore
import ride.GetAvailableConfigUseCase
import ride.GetGoogleRouteUseCase
import app.ride.GetRideUseCase
import payment2.PaymentRepository
import search.AutoCompleteSearchDetailUseCase
import settings.AppSettings
import app.account2.BuildSupportUrlUseCase as GetHelpCenterUriUseCase
import settings.LocationSearchRepository
import app.data.WalletRepository
import account.CheckRemindEmailVerificationUseCase
import usecase.SetRemindEmailVerificationSkipDateUseCase
import app.analytics.AnalyticsTracker as TadaEventLogger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import booking.GetLastBookingInfoUseCase
import io.cyvenor.tada.rider.data.legacy.easiway.DriverLocationModel
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType
import destination.StartChangingDestinationUseCase
import extension.isTimeBooking
import favorite.FavoriteSpotsCheckUseCase
import insider.ChangeInsiderIdUseCase
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.data.legacy.app.CouponWrapper
import io.cyvenor.tada.rider.data.legacy.app.PayStatus
import io.cyvenor.tada.rider.model.PaymentMethods
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import app.location.LocationProviderClient
import app.mapper2.BookingModelMapper as BookingInfoDomainToDataMapper
import usecase.GetActionableModalsUseCase
import promotion.UpdatePromotionEventUseCase
import ride.CheckCodEndEventHandledUseCase
import app.ride.OngoingCarTypeUseCase as GetOngoingDriverCarTypeUseCase
import ride.RideTimerUseCase
import ride.UpdateCodEndEventHandledUseCase
import app.share.GetRideShareLinkUseCase
import tracking.RequestLiveLocationUseCase
import app.channel.UpdateRideLiveLocationUseCase
import uistate.DriverRideLocation
import uistate.PriceState
import uistate.RoutePoint
import uistate.RouteType
import uistate.SelectedPaymentMethodState
import booking.CodConfirmation
import resource.Resource
import el.CarType
import io.cyvenor.tada.rider.model.region.Region
import domain.InsiderIdRepository
import io.cyvenor.tada.rider.data.legacy.app.CodStatus
import io.cyvenor.tada.rider.data.legacy.app.RideModel
import kotlinx.coroutines.sync.withLock
import logging.Logger
import usecase.CancellationPolicy
import usecase.ReverseGeocodeUseCase
import app.location.LocationProviderClient as LocationClient
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.response.GetRideResponse
import region.RegionConfig
import support.SupportRepository
import app.account2.BuildSupportUrlUseCase.Param as SafetyInfoParam
import com.prisania.easiway.ewsharedlibrary.Models.Responses.getDiscountBadgeText
import currency.Currency
import io.cyvenor.tada.rider.model.CouponDetailModel
import io.cyvenor.tada.rider.data.legacy.app.RideType
import io.cyvenor.tada.rider.model.param.PhoneNumberParam
import io.cyvenor.tada.rider.data.payment.booking.CancelType
import io.cyvenor.tada.rider.data.legacy.app.InboxDetailModel
import app.channel.LocationSharingState
import livelocation.LiveLocationButtonState
import livelocation.LiveLocationTarget
import io.reactivex.schedulers.Schedulers
import jk.RefreshSource
import jk.RefreshUseCase.RefreshParam
import jk.RefreshUseCase
import kotlinx.coroutines.Job
import app.locale.OrderStatus
import io.cyvenor.tada.rider.model.DiscountType
import mapmode.MapMode
import app.channel.BaseUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield
import io.cyvenor.tada.rider.network.core.utils.logException
import app.locale.Currency2
import xp.VehicleNotice
import io.cyvenor.tada.rider.data.legacy.app.param.PhoneNumberParam as CallPhoneNumberParam
import io.cyvenor.tada.rider.view.main.CodStatusEmitter as CodUiModelWrapper
import com.gojuno.koptional.Optional
import io.cyvenor.tada.rider.model.isNotCorporate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.map
import app.livedata.ActionEvent
import lk.RideLocationUseCase.RideIdParam
import lk.RideLocationUseCase
import nm.Event
import pk.GetCouponDetailUseCase.CouponParam
import pk.GetCouponDetailUseCase
import zk.GetCurrentRideUseCase
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import io.cyvenor.tada.rider.data.legacy.easiway.LatestDriverLocationModel
import com.gojuno.koptional.toOptional
import com.google.android.gms.location.FusedLocationProviderClient
import com.useinsider.insider.Insider
import app.analytics.AnalyticsTracker as EventLogger
import io.cyvenor.tada.rider.data.legacy.app.FireBaseRide
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import location.LocationObservingUseCase
import util.LogUtil
import marketing.UpdateInsiderIdUseCase
import preference.RidePreference
import app.error.BookingOutcome
import route.RideIdRequest
import du.SyncLock
import el.VehicleType
import event.ValueEvent
import io.cyvenor.tada.rider.deeplink.api.DeepLinkRideInfo
import io.cyvenor.tada.rider.data.legacy.app.FirebaseMaintenanceModel
import io.cyvenor.tada.rider.view.main.locationselect.LocationSelectResultContract
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import xp.MapUiState
import xp.SwitchToOnionTukTuk
import xp.SwitchToRemorque
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel
import io.cyvenor.tada.rider.data.legacy.easiway.SendBirdDataModel
import domain.DriverCardInfo
import domain.DriverCardMode
import domain.DriverCardState
import io.cyvenor.tada.rider.data.legacy.app.MyRemoteMessage
import io.cyvenor.tada.rider.data.legacy.app.RideOption
import io.cyvenor.tada.rider.model.response.ProductSearchResponse
import io.cyvenor.tada.rider.data.legacy.app.response.RouteBodyModel
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.TimeUnit
import region.SelectedRegion
import reload.ReloadUseCase
import usecase.PickUpTimeUseCase
import usecase.SearchProductsUseCase
import booking.UpdateCodStatusUseCase
import io.cyvenor.tada.rider.model.RideDestination
import io.cyvenor.tada.rider.data.legacy.app.RideOptionType
import io.cyvenor.tada.rider.model.RiderOptionType
import io.cyvenor.tada.rider.view.booking.BookingInfo
import io.cyvenor.tada.rider.view.booking.BookingParam
import io.cyvenor.tada.rider.view.order.PaymentMethod
import result.Result
import util.isDestinationUnavailable
import util.toDestinationList
import com.prisania.easiway.ewsharedlibrary.Models.Responses.GoogleRoute
import org.joda.time.LocalDate
import io.reactivex.subjects.BehaviorSubject
import androidx.lifecycle.asLiveData
import app.locale.ServiceType
import app.ui2.LottieDialog
import com.google.gson.Gson
import io.cyvenor.tada.rider.data.legacy.app.ProductModel as LegacyProductModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NearByDriverResponse
import kotlinx.coroutines.flow.mapNotNull

/**
 * Takes its repositories and use cases through the constructor. The parameters declared without
 * val are copied into same-named fields by the init blocks below, so each one can be read only
 * after its init has run in declaration order.
 */
class MapViewModel(
    private val tadaEventLogger: TadaEventLogger,
    private val payRepository: PayRepository,
    private val preference: Preference,
    private val rideRepository: RideRepository,
    private val userRepository: UserRepository,
    private val updatePromotionEventUseCase: UpdatePromotionEventUseCase,
    private val getActionableModalsUseCase: GetActionableModalsUseCase,
    private val getAvailableConfigUseCase: GetAvailableConfigUseCase,
    private val getOngoingDriverCarTypeUseCase: GetOngoingDriverCarTypeUseCase,
    private val getCurrentRideUseCase: GetCurrentRideUseCase,
    private val getReverseGeocodeUseCase: GetReverseGeocodeUseCase,
    private val startChangingDestinationUseCase: StartChangingDestinationUseCase,
    private val cancelChangeOfDestinationUseCase: CancelChangeOfDestinationUseCase,
    private val resourceProvider: ResourceProvider,
    private val getProxyPhoneUseCase: GetProxyPhoneUseCase,
    private val checkWaitingFeeConfigUseCase: CheckWaitingFeeConfigUseCase,
    private val autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase,
    private val checkMaintenanceUseCase: CheckMaintenanceUseCase,
    private val getGoogleRouteUseCase: GetGoogleRouteUseCase,
    private val checkCodEndEventHandledUseCase: CheckCodEndEventHandledUseCase,
    private val updateCodEndEventHandledUseCase: UpdateCodEndEventHandledUseCase,
    private val favoriteSpotsCheckUseCase: FavoriteSpotsCheckUseCase,
    private val fusedLocationProviderClient: LocationProviderClient,
    private val getDriverInfoUseCase: GetDriverCardInfoUseCase,
    private val getRideUseCase: GetRideUseCase,
    private val requestLiveLocationUseCase: RequestLiveLocationUseCase,
    private val updateRideLiveLocationUseCase: UpdateRideLiveLocationUseCase,
    private val rideTimerUseCase: RideTimerUseCase,
    private val checkRemindEmailVerificationUseCase: CheckRemindEmailVerificationUseCase,
    private val setRemindEmailVerificationSkipDateUseCase: SetRemindEmailVerificationSkipDateUseCase,
    private val getCouponDetailUseCase: CouponDetailUseCase,
    private val getRideShareLinkUseCase: GetRideShareLinkUseCase,
    private val getHelpCenterUriUseCase: GetHelpCenterUriUseCase,
    private val changeInsiderIdUseCase: ChangeInsiderIdUseCase,
    private val getLastBookingInfoUseCase: GetLastBookingInfoUseCase,
    private val bookingInfoDomainToDataMapper: BookingInfoDomainToDataMapper,
    private val priceFormatter: PriceFormatter,
    private val analytics: Logger,
    private val mapSessionRepository: RideRepository,
    private val analyticsTracker: PriceVisibility,
    private val locationRepository: LocationRepository,
    private val bookingRepository: BookingRepository,
    private val cancellationPolicy: CancellationPolicy,
    private val couponStore: CouponStore,
    private val insiderIdRepository: InsiderIdRepository,
    private val couponRepository: LocationSearchRepository,
    private val locationClient: LocationClient,
    private val driverCardInfoUseCase: GetDriverCardInfoUseCase,
    private val driverMatchStore: DriverMatchStore,
    private val supportRepository: SupportRepository,
    private val favoritesRepository: FavoritesRepository,
    private val walletRepository: WalletRepository,
    private val bookingInfoSource: BookingInfoSource,
    private val appSettings: AppSettings,
    featureFlags: UserRepository,
    bookingRepository2: PaymentRepository,
    codStatusUseCase: GetProxyPhoneUseCase,
    analyticsLogger: AnalyticsLogger,
    reloadUseCase: ReloadUseCase,
    private val searchProductsUseCase: SearchProductsUseCase,
) : BaseViewModel() {
    companion object

    private var isFirstRide: Boolean? = null

    private var isRideRequested = false

    private var pollingJob: Job? = null

    // The rider's last reported position, set by onCurrentLocationChanged. bookingLaunch falls
    // back to it when the booking has no initial place of its own.
    private var currentLocation: LocationInfoModel? = null

    private var dropoffLocation: LocationInfoModel? = null

    private var waypointLocation: LocationInfoModel? = null

    private var isCodEnabled: Boolean? = null

    private var setTimeMode: SetTimeActivity.Mode? = null

    private var rideSubscription: Disposable? = null

    private var reservationTime: DateTime? = null

    // The product last picked. onProductSelected assigns it only after onProductChanged has
    // compared it with the new product, and reset clears it to null.
    private var selectedProduct: ProductModel? = null

    private var locationSubscription: Disposable? = null

    private var estimateJob: Job? = null

    private var isEstimating = false

    internal var mapInteractor: MapInteractor? = null

    private var selectedProductType: ProductType? = null

    private var isReservation = false

    private var isDestinationChanged = false

    private var isRideStarted = false

    private var isCouponApplied = false

    private var corporateReason: CorporateReasonModel? = null

    @Volatile
    private var payRideUseCase: WaitingFeeState? = null

    private var pickupTime: DateTime? = null

    // The config from the last successful config load. checkReservationAvailability reads its
    // reservation flag per product code, and onProductSelected starts a load while it is still
    // null.
    private var availableConfig: AvailableConfigResponse? = null

    private lateinit var addressResolver: RidePreference
    // A RidePreference over the app preferences. Through it the map reads and writes the region,
    // the saved and changed-route ride ids, the finished-ride flag, the picked-up reservation id
    // and the latest driver location.
    init { addressResolver = RidePreference(preference) }

    private val featureFlags: UserRepository
    init { this.featureFlags = featureFlags }

    val bookingRepository2: PaymentRepository
    init { this.bookingRepository2 = bookingRepository2 }

    private lateinit var fareCalculator: GetCurrentRideUseCase

    val codStatusUseCase: GetProxyPhoneUseCase
    init { this.codStatusUseCase = codStatusUseCase }

    private val analyticsLogger: AnalyticsLogger
    init { this.analyticsLogger = analyticsLogger }

    private lateinit var mapStateFlow: MutableStateFlow<MapLayer?>
    init { mapStateFlow = MutableStateFlow(null) }

    // Holds the options list given to loadAvailableConfig(options), set only after the config has
    // loaded successfully; getRideUpdates exposes it.
    private val mapStateFlowOut: MutableStateFlow<Any?> = MutableStateFlow(null)

    private val _routeState: MutableStateFlow<*>
    init { _routeState = MutableStateFlow(null) }

    private val routeState: StateFlow<*>
    init { routeState = _routeState.asStateFlow() }

    private val loadingLiveData: MutableLiveData<*>
    init { loadingLiveData = MutableLiveData<Any?>() }

    private val driverLocationFlow: MutableSharedFlow<*>
    init { driverLocationFlow = MutableSharedFlow<Any?>() }

    private val driverLocationUpdates: SharedFlow<Any?> = MutableSharedFlow()

    private val availableProducts: List<*>
    init { availableProducts = emptyList<Any?>() }

    private val rideLiveData = MutableLiveData<RideModel?>()

    private lateinit var rideLiveData2: MutableLiveData<Any?>
    init { rideLiveData2 = MutableLiveData() }

    private val couponEvents: MutableSharedFlow<*>
    init { couponEvents = MutableSharedFlow<Any?>() }

    private val couponEventsFlow: SharedFlow<*>
    init { couponEventsFlow = couponEvents.asSharedFlow() }

    private val fareFlow: MutableStateFlow<*>
    init { fareFlow = MutableStateFlow(null) }

    internal val etaFlow: MutableStateFlow<*>
    init { etaFlow = MutableStateFlow(null) }

    private val priceFlow: MutableSharedFlow<*>
    init { priceFlow = MutableSharedFlow<Any?>() }

    private val priceEvents: SharedFlow<*>
    init { priceEvents = priceFlow.asSharedFlow() }

    private val pickupLiveData: MutableLiveData<*>
    init { pickupLiveData = MutableLiveData<Any?>() }

    private val dropoffLiveData: MutableLiveData<*>
    init { dropoffLiveData = MutableLiveData<Any?>() }

    private val waypointLiveData: MutableLiveData<*>
    init { waypointLiveData = MutableLiveData<Any?>() }

    private val _toastEvent: MutableSharedFlow<*>
    init { _toastEvent = MutableSharedFlow<Any?>() }

    private val toastEvent: SharedFlow<*>
    init { toastEvent = _toastEvent.asSharedFlow() }

    // The live ride's status, read by registeredItemLiveEvent under its other name.
    private val rideStatusLiveData: MutableLiveData<RideStatus>
        get() = _rideStatus

    private val driverInfoLiveData: MutableLiveData<*>
    init { driverInfoLiveData = MutableLiveData<Any?>() }

    private val cancelFeeLiveData: MutableLiveData<*>
    init { cancelFeeLiveData = MutableLiveData<Any?>() }

    private val errorLiveData: MutableLiveData<*>
    init { errorLiveData = MutableLiveData<Any?>() }

    private val bookingTimeLiveData: MutableLiveData<*>
    init { bookingTimeLiveData = MutableLiveData<Any?>() }

    private val _estimateState: MutableStateFlow<*>
    init { _estimateState = MutableStateFlow(null) }

    private val estimateState: StateFlow<*>
    init { estimateState = _estimateState.asStateFlow() }

    private val selectedProductFlow: MutableStateFlow<*>
    init { selectedProductFlow = MutableStateFlow(null) }

    private val _couponState: MutableStateFlow<*>
    init { _couponState = MutableStateFlow(null) }

    private lateinit var couponState: MutableStateFlow<Any?>
    init { couponState = MutableStateFlow(null) }

    private val _paymentState: MutableStateFlow<*>
    init { _paymentState = MutableStateFlow(null) }

    private val paymentState: StateFlow<*>
    init { paymentState = _paymentState.asStateFlow() }

    private val notificationLiveData: MutableLiveData<*>
    init { notificationLiveData = MutableLiveData<Any?>() }

    private val favoritesLiveData: MutableLiveData<*>
    init { favoritesLiveData = MutableLiveData<Any?>() }

    private val corporateReasonLiveData: MutableLiveData<*>
    init { corporateReasonLiveData = MutableLiveData<Any?>() }

    private val maintenanceLiveData: MutableLiveData<*>
    init { maintenanceLiveData = MutableLiveData<Any?>() }

    private val helpCenterUriLiveData: MutableLiveData<*>
    init { helpCenterUriLiveData = MutableLiveData<Any?>() }

    private val proxyPhoneLiveData: MutableLiveData<*>
    init { proxyPhoneLiveData = MutableLiveData<Any?>() }

    private val waitingFeeFlow: MutableStateFlow<*>
    init { waitingFeeFlow = MutableStateFlow(null) }

    private val routeLiveData: MutableLiveData<*>
    init { routeLiveData = MutableLiveData<Any?>() }

    private val searchResultLiveData: MutableLiveData<*>
    init { searchResultLiveData = MutableLiveData<Any?>() }

    private val reverseGeocodeLiveData: MutableLiveData<*>
    init { reverseGeocodeLiveData = MutableLiveData<Any?>() }

    private val _navigationEvent = MutableSharedFlow<Any>()

    private val navigationEvent = _navigationEvent.asSharedFlow()

    private val _dialogEvent = MutableSharedFlow<Any>()

    private val dialogEvent = _dialogEvent.asSharedFlow()

    private val _insiderIdState: MutableStateFlow<*>
    init { _insiderIdState = MutableStateFlow(null) }

    private val insiderIdState: StateFlow<*>
    init { insiderIdState = _insiderIdState.asStateFlow() }

    private val _bookingEvent: MutableSharedFlow<*>
    init { _bookingEvent = MutableSharedFlow<Any?>() }

    private val bookingEvent: SharedFlow<*>
    init { bookingEvent = _bookingEvent.asSharedFlow() }

    private val _walletState: MutableStateFlow<*>
    init { _walletState = MutableStateFlow(null) }

    private val walletState: StateFlow<*>
    init { walletState = _walletState.asStateFlow() }

    private lateinit var bannerState: StateFlow<Any?>
    init { bannerState = MutableStateFlow(null) }

    private lateinit var alertState: MutableLiveData<Any?>
    init { alertState = MutableLiveData() }

    private val noticeState: StateFlow<*>
    init { noticeState = MutableStateFlow<Any?>(null).asStateFlow() }

    private val mapState = MutableStateFlow<MapLayer?>(null)

    private val cameraPositionFlow: MutableStateFlow<*>
    init { cameraPositionFlow = MutableStateFlow(null) }

    private val addressLiveData: MutableLiveData<*>
    init { addressLiveData = MutableLiveData<Any?>() }

    private val regionFlow: Flow<*>
    init { regionFlow = MutableStateFlow<Any?>(null) }

    private val _driverCardState: MutableStateFlow<*>
    init { _driverCardState = MutableStateFlow(null) }

    internal val driverCardState: StateFlow<*>
    init { driverCardState = _driverCardState.asStateFlow() }

    private val _changeDestinationEvent: MutableSharedFlow<*>
    init { _changeDestinationEvent = MutableSharedFlow<Any?>() }

    private val changeDestinationEvent: SharedFlow<*>
    init { changeDestinationEvent = _changeDestinationEvent.asSharedFlow() }

    private val _codStatusState: MutableStateFlow<*>
    init { _codStatusState = MutableStateFlow(null) }

    private val codStatusState: StateFlow<*>
    init { codStatusState = _codStatusState.asStateFlow() }

    private lateinit var bookingParamHolder: MutableStateFlow<BookingParam?>
    init { bookingParamHolder = MutableStateFlow(null) }

    private var fareByProduct: Map<*, *>? = null

    private val scheduledTimeLiveData: MutableLiveData<*>
    init { scheduledTimeLiveData = MutableLiveData<Any?>() }

    private val availableConfigLiveData: MutableLiveData<*>
    init { availableConfigLiveData = MutableLiveData<Any?>() }

    private val isSearchingFlow: MutableStateFlow<*>
    init { isSearchingFlow = MutableStateFlow(null) }

    private val isRouteVisibleFlow: MutableStateFlow<*>
    init { isRouteVisibleFlow = MutableStateFlow(null) }

    private val couponDetailLiveData: MutableLiveData<*>
    init { couponDetailLiveData = MutableLiveData<Any?>() }

    private val messageFlow: MutableSharedFlow<*>
    init { messageFlow = MutableSharedFlow<Any?>() }

    private val messageEvents: SharedFlow<*>
    init { messageEvents = messageFlow.asSharedFlow() }

    private val _rideState: MutableStateFlow<*>
    init { _rideState = MutableStateFlow(null) }

    internal lateinit var rideState: StateFlow<Any?>

    private val isPickupConfirmedFlow: MutableStateFlow<*>
    init { isPickupConfirmedFlow = MutableStateFlow(null) }

    private val _locationPermissionState: MutableStateFlow<*>
    init { _locationPermissionState = MutableStateFlow(null) }

    private val locationPermissionState: StateFlow<*>
    init { locationPermissionState = _locationPermissionState.asStateFlow() }

    val productFlow: MutableSharedFlow<*>
    init { productFlow = MutableSharedFlow<Any?>() }

    private val _selectedPaymentState: MutableStateFlow<*>
    init { _selectedPaymentState = MutableStateFlow(null) }

    private val selectedPaymentState: StateFlow<*>
    init { selectedPaymentState = _selectedPaymentState.asStateFlow() }

    private val _promotionState: MutableStateFlow<*>
    init { _promotionState = MutableStateFlow(null) }

    private val promotionState: StateFlow<*>
    init { promotionState = _promotionState.asStateFlow() }

    private var isLocationUpdated = false

    private lateinit var lifecycleData: LiveData<Any?>
    init { lifecycleData = MutableLiveData() }

    internal val dispatcherScope: Channel<*>
    init { dispatcherScope = Channel<Any?>() }

    private val eventFlow: Flow<*>
    init { eventFlow = MutableSharedFlow<Any?>() }

    private val _engineState = MutableStateFlow<MainEvent>(MainEvent.RefreshEvent)

    private val engineState = _engineState.asStateFlow()

    // The map layer last set by updateRideState; isCurrentLayerIn compares against it, and it
    // starts at Default.
    private val _mapInfoLayer = MutableStateFlow<MapLayer>(MapLayer.Default)

    private val mapInfoLayer = _mapInfoLayer.asStateFlow()

    /** Whether the map shows one of the given layers now (the idle screens apply their contents only then). */
    fun isCurrentLayerIn(vararg layers: MapLayer): Boolean = mapInfoLayer.value in layers

    private val _navigationPattern = MutableLiveData<Any>()

    private val _rideRefreshEvent = MutableSharedFlow<Any>()

    private val rideRefreshEvent = _rideRefreshEvent.asSharedFlow()

    private val pendingItems: MutableList<Any> = ArrayList()

    private val _pickupState = MutableStateFlow<Any?>(null)

    private val _destinationState = MutableStateFlow<Any?>(null)

    private val _waypointState = MutableStateFlow<Any?>(null)

    private val _errorEvent = MutableSharedFlow<Any>()

    private val errorEvent = _errorEvent.asSharedFlow()

    private val _rideInfo = MutableLiveData<Any>()

    // Fed by the live status listener in observeRideEvents under the name rideStatusLiveData. It
    // is merged into registeredItemLiveEvent and is one of the sources that retrigger
    // driverLocationOnRide.
    private val _rideStatus = MutableLiveData<RideStatus>()

    // Fed by the order-status listener under the name orderStatusLiveData. Some of its values make
    // registeredItemLiveEvent fetch the ride again.
    private val _payStatus = MutableLiveData<PayStatus>()

    private val _messageEvent = MutableSharedFlow<Any>()

    // A posted message is the toast's text, handed to MapActivity once.
    internal val messageEvent: LiveData<ActionEvent<String>> =
        _messageEvent.mapNotNull { it as? String }.map { ActionEvent(it) }.asLiveData()

    // The waiting dialog that blocks the map; MapActivity keeps the latest one.
    internal val blockingDialog: LiveData<LottieDialog> = MutableLiveData()

    private val _pickupAddress = MutableLiveData<Any>()

    private val _dropOffAddress = MutableLiveData<Any>()

    private val _estimatedTime = MutableLiveData<Any>()

    private val _carTypeName = MutableLiveData<Any>()

    private val _rideProgress = MutableLiveData<Any>()

    private val _mapState = MutableStateFlow(MapState.Type.IDLE)

    // The product last selected, for the flows below; onProductSelected sets it.
    private val selectedProductState = MutableStateFlow<ProductModel?>(null)

    // A cold flow built by the extension getter near the end. Each collector reads the local
    // selection once, so the flow emits at most one method and then completes.
    private val selectedPaymentMethod = payRepository.paymentMethodFlow

    // Read by the third branch of paymentMethodFlow. While it is true even an available,
    // selectable method gives None.
    private val _isForcedPrepay = MutableStateFlow(false)

    // A non-null message blocks the method with this text, unless the method is already under
    // maintenance, which is checked first.
    private val _paymentMethodMessage = MutableStateFlow<String?>(null)

    // combine emits only once each of its four sources has produced a value. selectedPaymentMethod
    // emits only when a local selection exists, so without one this stays at None.
    // selectedProduct.asFlow() resolves to the private extension that returns
    // selectedProductState, so the product here is always the one onProductSelected last set.
    internal val paymentMethodFlow: StateFlow<PaymentMethodFlowState> = combine(
        selectedPaymentMethod,
        selectedProduct.asFlow(),
        _paymentMethodMessage,
        _isForcedPrepay
    ) { paymentMethod, product, paymentMethodMessage, isForcedPrepay ->
        val unavailableMethods = product?.paymentMethodsUnderMaintenance?.map {
            // Codes map through PaymentMethods.fromValue, and a product without a maintenance list
            // gives an empty list.
            PaymentMethods.fromValue(it)
        } ?: emptyList()
        val availableMethods = product?.availablePaymentMethods?.map {
            PaymentMethods.fromValue(it)
        } ?: emptyList()
        val method = paymentMethod.paymentMethod
        // Branches are tried in order. Example: the selected method is on the product's
        // maintenance list and a message is also set, so the first branch wins with the default
        // unavailable text. With neither, forced prepay off, and the method in
        // availablePaymentMethods and not corporate, the result is Selectable(method). A corporate
        // method, forced prepay, or a method the product doesn't offer falls to None.
        when {
            unavailableMethods.contains(method) ->
                PaymentMethodFlowState.Visible(
                    PaymentMethodNotice.Blocked(resourceProvider.getString(R.string.desc_unavailable_default_pm))
                )

            paymentMethodMessage != null ->
                PaymentMethodFlowState.Visible(PaymentMethodNotice.Blocked(paymentMethodMessage))

            !isForcedPrepay && availableMethods.contains(method) && method.isSelectable() ->
                PaymentMethodFlowState.Visible(PaymentMethodNotice.Selectable(method))

            else ->
                PaymentMethodFlowState.None
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PaymentMethodFlowState.None)

    // Written only by updateCoupon, which also adjusts couponUseLater to match the new choice.
    private val _couponWrapper = MutableStateFlow<CouponWrapper>(CouponWrapper.None)

    private val couponWrapper: StateFlow<CouponWrapper> = _couponWrapper

    private val _updatePaymentObserver = MutableLiveData<Any>()

    private val _tipUpEventHandler = MutableLiveData<Any>()

    private val _tipUpEventInitHandler = MutableLiveData<Any>()

    private val _driverLocationEvent = MutableLiveData<DriverLocationModel>()

    private val _popupOpenCount = MutableLiveData<Any>()

    private val _carTypeLiveEvent = MutableLiveData<Any>()

    private val _promotionComponentVisibleFlow = MutableStateFlow<Any?>(null)

    private val _promotionPrice = MutableLiveData<Any>()

    private val _promotionInsiderId = MutableLiveData<Any>()

    private val _priceStateEvent = MutableLiveData<Any>()

    private val _holdRequestEvent = MutableSharedFlow<Any>()

    private val holdRequestEvent = _holdRequestEvent.asSharedFlow()

    private val _dropOffVisibleFlow = MutableSharedFlow<Any>()

    private val dropOffVisibleFlow = _dropOffVisibleFlow.asSharedFlow()

    private val _waitingFeeNoticeFlow = MutableStateFlow(false)

    private val waitingFeeNoticeFlow = _waitingFeeNoticeFlow.asStateFlow()

    private val _googleRouteResponseEvent = MutableSharedFlow<Any>()

    private val googleRouteResponseEvent = _googleRouteResponseEvent.asSharedFlow()

    // Any value other than None hides the route markers, through isRouteHidden. The three
    // route-point flows below combine it so that a change of focus recomputes them.
    private val _mapFocusState = MutableStateFlow<MapFocusState>(MapFocusState.None)

    private val mapFocusState = _mapFocusState.asStateFlow()

    private val _bearing = MutableStateFlow<Any?>(null)

    private val bearing = _bearing.asStateFlow()

    private val _editOrderPolyLineFlow = MutableSharedFlow<Any>()

    private val editOrderPolyLineFlow: SharedFlow<Any> = _editOrderPolyLineFlow

    private val _waypointFlow = MutableStateFlow<Any?>(null)

    private val waypointFlow: StateFlow<Any?> = _waypointFlow

    private val _bookingParams = BehaviorSubject.create<Any>()

    // Emptied by clearRideCache when reset runs.
    private var polylineHashMap: MutableMap<Any, Any> = LinkedHashMap()

    private val _bookingModeFlow = MutableLiveData(PurposeType.Personal)

    private val _timeRdvMinutesEvent = MutableLiveData(SetTimeActivity.SearchType.Normal)

    private val _inputRegionFlow = MutableStateFlow(false)

    private val _checkPaymentFlow = MutableStateFlow(false)

    private val _checkChangeDestinationEvent = MutableLiveData<Any>()

    private val _searchToEditFlow = MutableSharedFlow<Any>()

    private val searchToEditFlow = _searchToEditFlow.asSharedFlow()

    private val _editToSearchFlow = MutableStateFlow<Any?>(null)

    private val editToSearchFlow = _editToSearchFlow.asStateFlow()

    private val _selectedPaymentMethodState = MutableStateFlow(SelectedPaymentMethodState())

    private val _priceState = MutableStateFlow(PriceState())

    private val priceState = _priceState.asStateFlow()

    private val _rideTimerEvent = MutableSharedFlow<Any>()

    private val _applyPromotionCheckState = MutableStateFlow(true)

    private val applyPromotionCheckState = _applyPromotionCheckState.asStateFlow()

    private val _initiateChatFlow = MutableStateFlow<Any?>(null)

    private val initiateChatFlow = _initiateChatFlow.asStateFlow()

    private var firstTime = true

    // Assigned once in the init block below. MediatorLiveData observes its sources only while it
    // has an active observer itself, so nothing is merged while nothing observes it.
    internal val registeredItemLiveEvent: LiveData<Any?>

    init {
        // Merges ride status, ride progress and payment status changes into one stream
        val mediator = MediatorLiveData<Any?>()
        // The map compares against the mediator's current value. A status equal to the last merged
        // value becomes null and the branch below drops it. Example: PICKUP twice in a row posts
        // once, but PICKUP after a progress value posts again.
        val rideStatusSource = _rideStatus.map { status -> status.takeIf { it != mediator.value } }
        mediator.addSource(rideStatusSource) { status ->
            if (status != null) {
                mediator.value = status
            }
        }
        // Progress values are forwarded as they come, repeats included.
        mediator.addSource(_rideProgress) { progress ->
            mediator.value = progress
        }
        // Pay statuses are not forwarded themselves. Each listed one starts a fresh fetch of the
        // current ride by id, and the fetched ride becomes the merged value. Other pay statuses,
        // and null, do nothing.
        mediator.addSource(_payStatus) { status ->
            if (status == null) {
                return@addSource
            }
            when (status) {
                PayStatus.PAYING,
                PayStatus.PAID,
                PayStatus.CANCELED,
                PayStatus.FINISHED,
                PayStatus.REFUNDED,
                PayStatus.ERROR_UNPAID,
                PayStatus.ERROR_PAYMENT,
                PayStatus.PARTIAL_ERROR_PAYMENT -> {
                    // This needs a current ride that has an id; without one nothing is fetched.
                    val ride = currentRide
                    if (ride != null) {
                        val id = ride.id ?: return@addSource
                        // fetchRide launches in viewModelScope and calls back only on success, so
                        // a failed fetch leaves the merged value as it was.
                        fetchRide(id) { result -> mediator.value = result }
                    }
                }
                else -> Unit
            }
        }
        registeredItemLiveEvent = mediator

        // observeRideUpdates is the extension that returns rideStatusFlow. Each distinct value
        // there, and each rideRefreshEvent, starts a fetch of the current ride. The rideResponse
        // collector further down sets rideStatusFlow only when the ride's id, status or pay status
        // changes, so a fetch that returns the same key does not start another.
        viewModelScope.launch {
            // Waits until construction has finished, so the ride-status flow declared below is set.
            yield()
            merge(rideRepository.observeRideUpdates(), rideRefreshEvent)
                .distinctUntilChanged()
                .collectLatest {
                    loadCurrentRide()
                }
        }
        // Starts the first fetch of the current ride while the view model is still being built.
        loadCurrentRide()
        initState()
    }

    private val mutex = Mutex()

    private val _actionChannel = Channel<Any>(Channel.CONFLATED)

    private val actionChannel = _actionChannel.receiveAsFlow()

    private val pickupState = MutableStateFlow<Any?>(null)

    private var currentDisposable: Disposable? = null

    private lateinit var arrivalLiveData: MutableLiveData<Any?>
    init { arrivalLiveData = MutableLiveData() }

    private var lastSelectedProduct: ProductModel? = null

    val driverFlow: SharedFlow<Any?>
    init { driverFlow = MutableSharedFlow() }

    private val errorEvents: MutableSharedFlow<Any?>
    init { errorEvents = MutableSharedFlow() }

    private val geofenceState: MutableStateFlow<Any?>
    init { geofenceState = MutableStateFlow(null) }

    private val retryEventsFlow: MutableSharedFlow<Any?>
    init { retryEventsFlow = MutableSharedFlow() }

    private val mapEvents = MutableSharedFlow<Unit>()

    internal val dialogState: MutableLiveData<Event<DialogState>>
    init { dialogState = MutableLiveData() }

    @Volatile
    private var cachedRegion: WaitingFeeState? = null

    // The ride type and fare type the cached waiting-fee state was loaded for.
    @Volatile
    private var cachedRideKey: Pair<Any?, Any?>? = null

    private val _cardInfoState: MutableStateFlow<Any?>
    init { _cardInfoState = MutableStateFlow(null) }

    private lateinit var cardInfoState: SharedFlow<Any?>
    init { cardInfoState = MutableSharedFlow() }

    private val _bottomSheetState: MutableStateFlow<Any?>
    init { _bottomSheetState = MutableStateFlow(null) }

    private lateinit var bottomSheetState: MutableStateFlow<Any?>
    init { bottomSheetState = MutableStateFlow(null) }

    private var geofenceFixed: Boolean? = null

    private lateinit var bookingInfoLiveData: MutableLiveData<Any?>
    init { bookingInfoLiveData = MutableLiveData() }

    private val reservationLiveData: MutableLiveData<Any?>
    init { reservationLiveData = MutableLiveData() }

    private val notifyLiveData: MutableLiveData<Any?>
    init { notifyLiveData = MutableLiveData() }

    private val bannerLiveData = MutableLiveData<Boolean>()

    private lateinit var confirmLiveData: MutableLiveData<Any?>
    init { confirmLiveData = MutableLiveData() }

    private lateinit var cancelLiveData: MutableLiveData<Any?>
    init { cancelLiveData = MutableLiveData() }

    private val cancelReasonLiveData: MutableLiveData<Any?>
    init { cancelReasonLiveData = MutableLiveData() }

    private val _cancelEvents: MutableSharedFlow<Any?>
    init { _cancelEvents = MutableSharedFlow() }

    val cancelEvents: SharedFlow<Any?>
    init { cancelEvents = _cancelEvents.asSharedFlow() }

    private val _mapCameraFlow: MutableSharedFlow<Any?>
    init { _mapCameraFlow = MutableSharedFlow() }

    val mapCameraFlow: SharedFlow<Any?>
    init { mapCameraFlow = _mapCameraFlow.asSharedFlow() }

    private val _couponFlow: MutableStateFlow<Any?>
    init { _couponFlow = MutableStateFlow(null) }

    private val couponFlow: StateFlow<Any?> = MutableStateFlow(null)

    private val _bookingFlow: MutableSharedFlow<Any?>
    init { _bookingFlow = MutableSharedFlow() }

    private lateinit var bookingFlow: MutableStateFlow<Any?>
    init { bookingFlow = MutableStateFlow(null) }

    private val _cancelReasonState: MutableStateFlow<Any?>
    init { _cancelReasonState = MutableStateFlow(null) }

    val cancelReasonState: StateFlow<Any?>
    init { cancelReasonState = _cancelReasonState.asStateFlow() }

    private var currentMapMode: MapMode? = null

    private val driverMarkerFlow: MutableSharedFlow<Any?>
    init { driverMarkerFlow = MutableSharedFlow() }

    private val reservationFlow: MutableStateFlow<Boolean>
    init { reservationFlow = MutableStateFlow(false) }

    private lateinit var connectivityFlow: MutableStateFlow<Any?>
    init { connectivityFlow = MutableStateFlow(null) }

    private val _dialogFlow: MutableSharedFlow<Any?>
    init { _dialogFlow = MutableSharedFlow() }

    val dialogFlow: SharedFlow<Any?>
    init { dialogFlow = _dialogFlow.asSharedFlow() }

    private val _dropoffState: MutableStateFlow<Any?>
    init { _dropoffState = MutableStateFlow(null) }

    private lateinit var dropoffState: StateFlow<Any?>
    init { dropoffState = MutableStateFlow(null) }

    private val driverInfoFlow: MutableStateFlow<Any?>
    init { driverInfoFlow = MutableStateFlow(null) }

    private val cancelReasonFlow: MutableStateFlow<Any?>
    init { cancelReasonFlow = MutableStateFlow(null) }

    private var codConfirmed: Boolean = false

    private val waitingFeeMutex: Mutex
    init { waitingFeeMutex = Mutex() }

    private val eventChannel: Channel<Any?>
    init { eventChannel = Channel() }

    // Called from onProductSelected before selectedProduct is replaced, so selectedProduct.value,
    // through the identity extension near the end, is still the previous product. Example: a
    // TukTuk followed by an OnionTukTuk shows the alert. OnionTukTuk followed by OnionTukTuk, or
    // the first selection when the previous product's type isn't OnionTukTuk, behaves as the
    // comparison dictates: only a change into OnionTukTuk alerts.
    private fun onProductChanged(model: ProductModel) {
        if (selectedProduct.value?.carType != CarType.OnionTukTuk &&
            model.carType == CarType.OnionTukTuk) {
            showTuktukArranged()
        }
    }

    // A CANCELED status is ignored once setPendingFlag(true) has set codConfirmed. Any other
    // status is sent to the booking repository with the ride id. Only a successful answer posts a
    // CodConfirmation for the ride, and other answers are dropped without notice.
    private suspend fun confirmCodStatus(ride: RideModel, status: CodStatus) {
        if (status == CodStatus.CANCELED && codConfirmed) return
        val result = bookingRepository.execute(
            BookingRepository.Request(ride.id, status)
        )
        val data = (result as? Resource.Success)?.data ?: return
        confirmLiveData.value = Event(CodConfirmation(ride, data))
    }

    // Launches the InsiderIdRepository request with the injected location client and the given
    // code; its answer is not read. The 5-second poll in startRideStatusPolling calls this at
    // every tick.
    private fun postLocationRequest(countryCode: String) {
        viewModelScope.launch {
            insiderIdRepository.execute(
                InsiderIdRepository.Request(fusedLocationProviderClient, countryCode)
            )
        }
    }

    // This needs a selected product that has a code. With no config loaded the answer is false.
    // reservationFlow is a StateFlow, so the same answer twice in a row reaches collectors only
    // once.
    private fun checkReservationAvailability() {
        val product = selectedProduct.value ?: return
        val code = product.code ?: return
        viewModelScope.launch {
            reservationFlow.emit(availableConfig?.reservationAvailable(code) ?: false)
        }
    }

    // Turns the followed ride's status into a one-shot dialog state. Statuses that match none of
    // the branches leave dialogState unchanged, and the first matching branch wins.
    private fun handleRideStatus(model: RideModel) {
        when (model.rideStatus) {
            RideStatus.RIDE_QUOTE -> dialogState.value = Event(DialogState.DriverAssigned(model))
            RideStatus.SEARCHING_FOR_DRIVER -> dialogState.value = Event(DialogState.Searching)
            RideStatus.DRIVER_ARRIVED -> dialogState.value = Event(DialogState.DriverArrived)
            RideStatus.ON_TRIP -> dialogState.value = Event(DialogState.OnTrip)
            RideStatus.COMPLETED -> dialogState.value = Event(DialogState.Completed)
            RideStatus.CANCELED -> dialogState.value = Event(DialogState.Cancelled(model))
            RideStatus.NO_DRIVER_FOUND -> dialogState.value = Event(DialogState.NoDriver)
            RideStatus.FEEDBACK_REQUIRED -> dialogState.value = Event(DialogState.Rating(model))
            else -> Unit
        }
    }

    // Reuses the cached waiting-fee state for the region and ride; otherwise loads it once under the mutex.
    private suspend fun resolveRegion(region: Region?): WaitingFeeState {
        // With no current ride the key is (null, null). Once a ride with a type and a fare type is
        // followed, the key no longer matches, and the state is rebuilt for it.
        val ride = getCurrentRide()
        val rideKey: Pair<Any?, Any?> = ride?.rideType?.id to ride?.product?.fareType?.value
        // Fast path without the lock. It returns only when the cached entry's region equals the
        // requested one and it was loaded for the same ride type and fare type, and null counts as
        // a region here too.
        cachedRegion?.let {
            if (it.region == region && cachedRideKey == rideKey) return it
        }
        // The check is repeated under the lock, so callers that all missed the fast path for the
        // same region and key build the state once; the later ones find the first one's entry.
        return waitingFeeMutex.withLock {
            cachedRegion?.let {
                if (it.region == region && cachedRideKey == rideKey) return@withLock it
            }
            // The key is written before the state. Both fields are @Volatile, so a fast-path
            // reader that sees the new state also sees its key.
            buildWaitingFeeState(region).also {
                cachedRideKey = rideKey
                cachedRegion = it
            }
        }
    }

    private suspend fun buildWaitingFeeState(requestedRegion: Region?): WaitingFeeState {
        // A missing region falls back to SINGAPORE, both for the config lookup and for the state
        // that is built.
        val region = requestedRegion ?: Region.SINGAPORE
        val result = checkWaitingFeeConfigUseCase.execute(
            CheckWaitingFeeConfigUseCase.Request(region.code)
        )
        // Any non-success result falls through to the inactive state, and resolveRegion caches
        // that too, so a failed load is not retried for that region and ride until the cache
        // holds a different entry.
        if (result is Resource.Success) {
            val config = result.data
            val allowedRideTypes = config.config?.allowedRideType ?: emptyList()
            val allowedFareTypes = config.config?.allowedFareType ?: emptyList()
            // The fee is active only when the config is enabled and the current ride's type id and
            // fare type value are both in its allowed lists. Missing lists are empty and match
            // nothing. Example: allowed ride types [1, 2] and ride type 2 with an allowed fare
            // type gives the active state, while ride type 3 gives the inactive one.
            if (config.enabled &&
                getCurrentRide()?.rideType?.id in allowedRideTypes &&
                getCurrentRide()?.product?.fareType?.value in allowedFareTypes) {
                // periodMillis is converted to minutes, so 300000 gives 5; a missing period gives
                // 0.
                return WaitingFeeActive(
                    region, (config.config?.periodMillis ?: 0) / 60000, resourceProvider
                )
            }
        }
        return WaitingFeeInactive(region, resourceProvider)
    }

    // Set by showLoadingThenHide once its two-second delay has passed. From then on every later
    // call returns at once.
    private var isBookingInProgress = false

    private var regionConfig: RegionConfig? = null

    private var productType: ProductType? = null

    private var isMapReady = false

    private var isRideLoaded = false

    private var isFirstLocationReceived = false

    private var isPollingStarted = false

    private val mapLayers: List<Any?>
    init { mapLayers = listOf(MapLayer.Default, MapLayer.Route) }

    // The last current-ride answer from the server, written by refreshRide, fetchRideDetails and
    // submitCodStatus. The init collector further down turns each change into map events, and many
    // derived flows below read it.
    internal val rideResponse: MutableStateFlow<GetRideResponse?>
    init { rideResponse = MutableStateFlow(null) }

    private val fareState: MutableStateFlow<Any?>
    init { fareState = MutableStateFlow(null) }

    private val destinationLiveData: MutableLiveData<Any?>
    init { destinationLiveData = MutableLiveData() }

    private val _cameraEvent: MutableSharedFlow<Any?>
    init { _cameraEvent = MutableSharedFlow() }

    private val cameraEvent: SharedFlow<Any?>
    init { cameraEvent = _cameraEvent.asSharedFlow() }

    private val etaLiveData: MutableLiveData<Any?>
    init { etaLiveData = MutableLiveData() }

    internal val rideStatusState: StateFlow<Any?>
    // Only the ongoing ride's status counts here, so an answer that holds only an unpaid ride
    // gives null.
    init { rideStatusState = rideResponse.map { it?.ongoing?.rideStatus }.stateIn(viewModelScope, SharingStarted.Eagerly, null) }

    private val productLiveData: MutableLiveData<Any?>
    init { productLiveData = MutableLiveData() }

    private val couponLiveData: MutableLiveData<Any?>
    init { couponLiveData = MutableLiveData() }

    // The driver's position. It comes from the live listener in observeRideEvents, or from
    // syncAssignedDriverLocation before a live position arrives. stopDriverTracking and
    // resetDriverLocation clear it to null.
    internal val driverLocation: MutableLiveData<DriverLocationModel>
    init { driverLocation = MutableLiveData() }

    // First route leg; hidden while the focus state hides routes
    private val driverRoutePoint = combine(
        rideResponse.map { it?.ongoing },
        driverLocation.asFlow(),
        mapFocusState
    ) { ride, location, state ->
        var routePoint: RoutePoint? = null
        // The flow runs only while collected (WhileSubscribed). driverLocation.asFlow() emits only
        // once the LiveData holds a value, so until then there is no point at all.
        if (!isRouteHidden(state)) {
            val latLng: TadaLatLng? = location?.toLatLng()
            val statusValue = ride?.rideStatus?.value ?: 0
            // A missing ride counts as status value 0. Example: any status whose value is below
            // INUSE's, that is before the trip starts, draws the driver's leg as RouteOneCurrent;
            // from INUSE on it is RouteOne.
            val routeType = if (statusValue < RideStatus.INUSE.value) RouteType.RouteOneCurrent else RouteType.RouteOne
            if (latLng != null) {
                routePoint = RoutePoint(latLng, routeType)
            }
        }
        routePoint
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Set before the route points below read it through pickupLocation.
    private val pickupLocationFlow: MutableStateFlow<LocationInfoModel?>
    init { pickupLocationFlow = MutableStateFlow(null) }

    // First target point of the ride
    private val driverRidingRoutePoint = combine(
        rideResponse.map { it?.ongoing },
        pickupLocation,
        mapFocusState
    ) { ride, _, state ->
        val isIntermediateDestinationPassed = ride?.headingToWayPoint ?: false
        var routePoint: RoutePoint? = null
        if (!isRouteHidden(state) && ride != null) {
            // Only the first target point is drawn. A null or empty list gives no point.
            val firstDestination = ride.targetPointList?.firstOrNull()
            if (firstDestination != null) {
                routePoint = RoutePoint(
                    firstDestination.toLatLng(),
                    if (isIntermediateDestinationPassed) RouteType.RouteTwoDropOff else RouteType.RouteTwo
                )
            }
        }
        routePoint
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    // Final destination; leg three when target points exist, else leg two
    private val driverToPickupPoint = combine(
        rideResponse.map { it?.ongoing },
        pickupLocation,
        mapFocusState
    ) { ride, _, state ->
        var routePoint: RoutePoint? = null
        val targetLocation = ride?.targetLocation
        if (ride != null) {
            val destinationPoint = ride.destinationPoint
            // There is no point for a destination carrying the place id compared here, for a time
            // booking (isTimeBooking), or while the focus state hides routes.
            if (destinationPoint != null && !isRouteHidden(state) &&
                destinationPoint.googlePlaceId != "SG_TAXI_NA" && !isTimeBooking(ride)
            ) {
                val latLng = destinationPoint.toLatLng()
                // Example: a ride with target points whose target location equals its destination
                // gives RouteThreeDropOff. A ride without target points whose target lies
                // elsewhere gives RouteTwo.
                val routeType = if (!ride.targetPointList.isNullOrEmpty()) {
                    if (targetLocation == destinationPoint) RouteType.RouteThreeDropOff else RouteType.RouteThree
                } else {
                    if (targetLocation == destinationPoint) RouteType.RouteTwoDropOff else RouteType.RouteTwo
                }
                routePoint = RoutePoint(latLng, routeType)
            }
        }
        routePoint
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    private var lastMapFocusState: MapFocusState = MapFocusState.None

    private val _focusedWayPoint = MutableStateFlow<Any?>(null)

    private val _checkPaymentFreeEvent = MutableLiveData<Any>()

    // A cold combine of four sources: nothing runs until it is collected, and it emits only after
    // each source has produced a value. The two LiveData sources do so only once they hold one.
    // Only the location and the ride response are read; the other two merely retrigger it.
    private val driverLocationOnRide = combine(
        _rideStatus.asFlow(),
        _driverLocationEvent.asFlow(),
        driverLocationLiveData.asFlow(),
        rideResponse
    ) { _, _, location, response ->
        val isTracking = isDriverTracking() || isDriverTracking()
        val ongoing = response?.ongoing
        // Null unless an ongoing ride exists and its status is one of the tracked ones, from
        // ASSIGNED through INUSE_WITH_CANCEL_PENDING.
        if (isTracking && ongoing != null) DriverRideLocation(location, ongoing) else null
    }

    private val _sosEvent: MutableSharedFlow<Any?>
    init { _sosEvent = MutableSharedFlow() }

    private val sosState: MutableStateFlow<Any?>
    init { sosState = MutableStateFlow(null) }

    private val _supportEvent: MutableSharedFlow<Any?>
    init { _supportEvent = MutableSharedFlow() }

    private val callCenterState: StateFlow<Any?>
    init { callCenterState = MutableStateFlow(null) }

    private val tipState: StateFlow<Any?>
    init { tipState = MutableStateFlow(null) }

    private val loadingState: MutableStateFlow<Any?>
    init { loadingState = MutableStateFlow(null) }

    private val walletLiveData: MutableLiveData<Any?>
    init { walletLiveData = MutableLiveData() }

    private val insiderState: MutableStateFlow<Any?>
    init { insiderState = MutableStateFlow(null) }

    private val insiderFlow: StateFlow<Any?>
    init { insiderFlow = MutableStateFlow(null) }

    internal val maintenanceState: MutableStateFlow<Any?>
    init { maintenanceState = MutableStateFlow(null) }

    private lateinit var bookingParamStore: BookingParamStore

    private var fareMap: Map<String, Any?>
    init { fareMap = emptyMap() }

    private val noticeLiveData: MutableLiveData<Any?>
    init { noticeLiveData = MutableLiveData() }

    private val modalLiveData: MutableLiveData<Any?>
    init { modalLiveData = MutableLiveData() }

    private val helpState: MutableStateFlow<Any?>
    init { helpState = MutableStateFlow(null) }

    private val uiState: MutableStateFlow<Any?>
    init { uiState = MutableStateFlow(null) }

    private val _alertEvent: MutableSharedFlow<Any?>
    init { _alertEvent = MutableSharedFlow() }

    private val alertEvent: StateFlow<Any?>
    // Eagerly converts the alert events into a held value that starts at null and keeps the last
    // alert.
    init { alertEvent = _alertEvent.stateIn(viewModelScope, SharingStarted.Eagerly, null) }

    private val rideChannel: Channel<Any?>
    init { rideChannel = Channel() }

    // Launches a ride lookup by key and calls back only on success. Failures and loading answers
    // produce no callback at all.
    private fun fetchRideByKey(key: String, onResult: (RideModel?) -> Unit) {
        viewModelScope.launch {
            val res = getRideUseCase(GetRideUseCase.Param(key))
            if (res is Resource.Success) {
                onResult(res.data)
            }
        }
    }

    // Resolves the location of a selected place; autocomplete entries need a detail lookup first.
    private fun resolvePlace(place: SelectedPlace, onResolved: (LocationInfoModel?) -> Unit) {
        // MyLocation and Empty never call back, so a caller waiting on the callback gets nothing
        // for them.
        when (place) {
            is SelectedPlace.AfterSelected -> onResolved(place.locationInfo)
            is SelectedPlace.AfterSelectedMyLocation -> onResolved(place.locationInfo)
            is SelectedPlace.MyLocation,
            is SelectedPlace.Empty -> Unit

            is SelectedPlace.WithAutocomplete -> viewModelScope.launch {
                // The detail lookup runs in viewModelScope, so an autocomplete entry calls back
                // later than the other variants. A DataResultError posts a network error event,
                // and Loading does nothing.
                val res =
                    autoCompleteSearchDetailUseCase(
                        AutoCompleteSearchDetailUseCase.Params(place.autoCompleteDto)
                    )
                if (res is Resource.Success) {
                    onResolved(res.data.locationInfo)
                } else if (res is Resource.DataResultError) {
                    _errorEvent.emit(Event(ErrorKind.Network))
                }
            }

            is SelectedPlace.NotAvailable -> onResolved(place.NA_DESTINATION)
            is SelectedPlace.WithAirport -> onResolved(place.locationInfo)
            is SelectedPlace.WithLocationInfo -> onResolved(place.locationInfo)
            is SelectedPlace.WithMapLocation -> onResolved(place.locationInfo)
            is SelectedPlace.WithSpot -> onResolved(place.spot.locationInfo)
        }
    }

    // Follows rideStatusFlow for the life of the scope. Values that are not a RideModel, such as
    // the flow's initial null, are skipped.
    private fun observeRideStatusState() {
        viewModelScope.launch {
            getRideStatusFlow().collectLatest { status ->
                (status as? RideModel)?.let { handleRideStatus(it) }
            }
        }
    }

    // Shows the driver at the assigned point until a live driver location arrives.
    private fun syncAssignedDriverLocation() {
        val ride = getCurrentRide() ?: return
        // This runs only while no live position exists yet, and only for ASSIGNED or PICKUP. A
        // missing assigned point leaves the marker empty, and a missing heading becomes 0.0.
        // postValue hands the value to the main thread later, so driverLocation.value is still
        // null right after this returns.
        if (driverLocation.value == null &&
            arrayOf(RideStatus.ASSIGNED, RideStatus.PICKUP).contains(ride.rideStatus)
        ) {
            val point = ride.assignedPoint ?: return
            driverLocation.postValue(
                DriverLocationModel(
                    point.latitude,
                    point.longitude,
                    point.heading ?: 0.0
                )
            )
        }
    }

    // Fetches the current ride again before confirming, and stores the answer in rideResponse,
    // which also drives the map events. The status is then confirmed against the fresh ongoing
    // ride. A failed fetch, or an answer with no ongoing ride, confirms nothing.
    private fun submitCodStatus(status: CodStatus) {
        viewModelScope.launch {
            val res = getCurrentRideUseCase(Unit)
            if (res is Resource.Success) {
                val response = res.data
                val ongoing = response.ongoing ?: return@launch
                rideResponse.value = response
                confirmCod(ongoing, status)
            }
        }
    }

    // True only when a driver location is known and the status is ASSIGNED, PICKUP or
    // PICKUP_ARRIVED.
    private fun isDriverAssigned(): Boolean {
        val status = getCurrentRide()?.rideStatus
        val value = driverLocation.value
        return status != null && value != null &&
            listOf(RideStatus.ASSIGNED, RideStatus.PICKUP, RideStatus.PICKUP_ARRIVED).contains(status)
    }

    // Route layers of any kind count as the default layer.
    private fun isDefaultLayer(layer: MapLayer?): Boolean =
        layer == MapLayer.Default || layer is MapLayer.Route

    // Only a successful cancel reloads the ride; a failure leaves the map as it is.
    fun cancelChangeOfDestination() {
        safeLaunch(viewModelScope) {
            if (cancelChangeOfDestinationUseCase(Unit) is Resource.Success) {
                refresh()
            }
        }
    }

    fun getUiState(): StateFlow<Any?> = uiState

    private lateinit var driverLocationFlow2: MutableSharedFlow<Any?>
    init { driverLocationFlow2 = MutableSharedFlow() }

    private val bookingState2 = MutableStateFlow<Boolean>(false)

    private lateinit var dropoffFlow: StateFlow<Any?>
    init { dropoffFlow = MutableStateFlow(null) }

    private lateinit var couponState2: MutableLiveData<Any?>
    init { couponState2 = MutableLiveData() }

    private lateinit var deepLinkState: StateFlow<MapLayer?>
    init { deepLinkState = MutableStateFlow(null) }

    private val distanceState = MutableStateFlow<Any?>(null)

    private lateinit var codStatusLiveData: MutableLiveData<Any?>
    init { codStatusLiveData = MutableLiveData() }

    internal val cancelFlow = MutableStateFlow<Any?>(null)

    private var locationJob: Job? = null

    private var isFareLoading: Boolean = false

    private var isRouteDrawn: Boolean = false

    private var etaJob: Job? = null

    fun isInState(
        vararg states: MapLayer
    ): Boolean {
        val current = deepLinkState.value
        return states.any {
            it == current
        }
    }

    // Sets the pickup only when the place resolves to a location. Empty and MyLocation leave the
    // pickup unchanged.
    fun resolvePickup(selectedPlace: SelectedPlace) {
        resolveLocation(selectedPlace) { setPickupLocation(it) }
    }

    // etaJob holds the delayed hide started by showLoadingThenHide, so this cancels that hide.
    fun cancelMatchJob() {
        etaJob?.cancel()
    }

    fun getNotice(): LiveData<Any?> {
        return lifecycleData
    }

    /**
     * Loads [ride]'s details into the price flow, as [loadRide] does for the current ride; a ride
     * across regions ([isMultiRegion]) is looked up by its id all the same.
     */
    private suspend fun loadRide(isMultiRegion: Boolean, ride: RideModel) {
        (getLocationStore(this).execute(RideIdParam(ride.id)) as? Resource.Success<*>)?.let {
            getPriceFlow(this).emit(it.data)
        }
    }

    // Looks up the current ride by id and emits the success payload on priceFlow. With no current
    // ride, or a failed lookup, nothing is emitted. priceFlow has no replay, so the emission
    // reaches only the collectors active at that moment.
    fun loadRide() {
        safeLaunch(viewModelScope) {
            val ride = getCurrentRide() ?: return@safeLaunch
            (getLocationStore(this@MapViewModel).execute(
                RideIdParam(ride.id)
            ) as? Resource.Success<*>)?.let {
                getPriceFlow(this@MapViewModel).emit(it.data)
            }
        }
    }

    // Runs RefreshUseCase with the current ride's id, which is null without a ride. A success
    // emits its data on driverLocationFlow2. With enabled, auto refresh is turned on and the
    // 5-second poll is started; without it the location subscription is disposed. A failure
    // changes none of these.
    fun refreshMap(enabled: Boolean, from: RefreshSource) {
        viewModelScope.launch {
            (getOrderRepository(this@MapViewModel).execute(
                RefreshParam(
                    params = getRideLoader(this@MapViewModel),
                    enabled = enabled,
                    refreshSource = from
                )
            ) as? Resource.Success<*>)?.let {
                getDriverLocationFlow2(this@MapViewModel).emit(it.data)
                if (enabled) {
                    setAutoRefresh(true)
                    startPolling()
                } else {
                    disposeLocationSubscription()
                }
            }
        }
    }

    // Meter mode is on only for an APP_METER_RIDE when enabled is false and no pickup is set.
    // Example: a meter ride that already has a pickup gives false. Passing true also cancels the
    // pickup-time observer held in locationJob.
    fun updateMeterState(enabled: Boolean) {
        viewModelScope.launch {
            val isMeterMode = getCurrentRide()?.rideType == RideType.APP_METER_RIDE
                    && !enabled
                    && !getPickupFlow().value.hasPickup()
            getFareState(this@MapViewModel).update {
                it.copy(meterMode = isMeterMode)
            }
        }

        if (enabled) locationJob?.cancel()
    }

    fun getEvents(): SharedFlow<Any?> {
        return cardInfoState
    }

    // A ride without a coupon code, or a failed detail lookup, leaves the discount text as it was.
    // The currency falls back to KHR's code when the ride has none, and the applied label comes
    // from the resources.
    fun applyCoupon() {
        viewModelScope.launch {
            getCurrentRide()?.couponCode?.let { couponCodes ->
                (getPaymentUseCase(this@MapViewModel).execute(
                    CouponParam(couponCode = couponCodes)
                ) as? Resource.Success<*>)?.let {
                    val discountInfo = it.data as CouponDetailModel
                    val discountText = discountInfo.discountType.getDiscountBadgeText(
                        discount = discountInfo.amount,
                        currency = getCurrentRide()?.currency?.code ?: Currency.KHR.code,
                        appliedLabel = getRideMapper(this@MapViewModel).getString(R.string.label_applied)
                    )
                    getFareState(this@MapViewModel).update { state -> state.copy(discountText = discountText) }
                }
            }
        }
    }

    fun getDiscount(): LiveData<Any?> {
        return bookingInfoLiveData
    }

    // The mapped distance is formatted with US symbols and two fixed decimals, so 1234.5 becomes
    // "1,234.50" and 0 becomes "0.00".
    fun updateDistance() {
        if (getCurrentRide() == null) return
        viewModelScope.launch {
            getCurrentRide()?.let { ride ->
                getFareState(this@MapViewModel).update {
                    val distance = ride.mapMatchedDistanceKm
                    val decimalFormat = DecimalFormat(
                        "###,##0.00",
                        DecimalFormatSymbols.getInstance(Locale.US)
                    )
                    it.copy(distanceText = "${decimalFormat.format(distance)}")
                }
            }
        }
    }

    // Sends the call-history request on the io scheduler. Success is ignored and an error is only
    // logged. The subscription joins disposables, which onCleared disposes.
    fun sendDriverSms(
        rideId: String,
        driverPhone: String
    ) {
        rideRepository.sendRideCall(rideId, PhoneNumberParam(driverPhone))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { }
            ) {
                it.logException()
            }.addTo(disposables)
    }

    fun getPrice(): LiveData<Any?> {
        return arrivalLiveData
    }

    // roundToInt rounds ties upward, so an estimated net price of 12.5 is shown as "13". The
    // symbol comes from the ride's currency.
    fun updatePrice() {
        viewModelScope.launch {
            getCurrentRide()?.let { ride ->
                getFareState(this@MapViewModel).update {
                    val symbol = ride.currency.symbol
                    val price = ride.estimatedNetPrice?.roundToInt().toString()
                    it.copy(currency = symbol, futurePrice = price)
                }
            }
        }
    }

    fun getSelectedProductValue(): ProductModel? {
        return selectedProduct
    }

    // Posts an Idle action that does not reset. setValue must be called on the main thread.
    fun resetSearch() {
        this.alertState.setValue(Event(MapAction.Idle(reset = false)))
    }

    // Writes the current-ride answer to cancelFlow only. rideResponse is left as it is, so no map
    // event follows.
    fun loadRideDetails() {
        viewModelScope.launch {
            (getCurrentRideUseCase(this@MapViewModel).execute(Unit))
                .let {
                    if (it is Resource.Success<*>) {
                        getCancelFlow(this@MapViewModel).value = it.data as GetRideResponse
                    }
                }
        }
    }

    fun getBookingParamHolder(): StateFlow<BookingParam?> {
        return bookingParamHolder
    }

    // The booking the map asks for, as the booking page takes it (BookingLaunchCollector opens it).
    val bookingLaunch: Flow<io.cyvenor.tada.rider.data.payment.booking.BookingParam>
        get() = bookingParamHolder.mapNotNull { it?.toBookingPageParam(currentLocation) }

    // isFareLoading is set by setMapSearching, and by applyRide, which sets it to true when the
    // ride has target points.
    fun isSearching(): Boolean {
        return isFareLoading
    }

    // Asks for the support page URL for the current ride under the topic key passed here. A
    // success posts it as a Loaded action to safetyLiveData, which getSafetyPage exposes.
    fun loadSafetyInfo() {
        viewModelScope.launch {
            (getSafetyUseCase(this@MapViewModel).execute(
                SafetyInfoParam(
                    getCurrentRide(), "accident_and_safety"
                )
            ) as? Resource.Success<*>)?.let {
                getSafetyLiveData(this@MapViewModel).value = Event(MapAction.Loaded(data = it.data as String))
            }
        }
    }

    fun cancelRide(cancelType: CancelType, currentRide: RideModel?) {
        // Reads the current ride again first. A failed read stops here, and so does a ride the
        // server still reports as ongoing, so only a ride that is no longer ongoing is handled.
        // The answer is kept in cancelFlow either way.
        viewModelScope.launch {
            (getCurrentRideUseCase(this@MapViewModel).execute(Unit))
                .let {
                    if (it !is Resource.Success<*>) return@launch
                    val response = it.data as GetRideResponse
                    getCancelFlow(this@MapViewModel).value = response

                    if (response.ongoing != null) return@launch
                }


            // Each ride's cancellation is handled only once
            val currentRideId = currentRide?.id to getPreference(this@MapViewModel).getSavedRideId()

            // Example: current ride "r1" with "r1" already saved returns here, while "r2" with
            // "r1" saved saves "r2" and goes on. A null current ride id never matches a saved one.
            if (currentRideId.second?.equals(currentRideId.first) == true) return@launch

            getPreference(this@MapViewModel).saveRideId(currentRideId.first)

            // With only a type, updateRide rebuilds the booking from the cancel through
            // buildBookingParam.
            updateRide(type = cancelType)
        }
    }

    fun getLoading(): LiveData<Any?> {
        return couponState2
    }

    fun isReserved(): Boolean {
        return isRouteDrawn
    }

    fun setAvailableConfig(config: AvailableConfigResponse?) {
        availableConfig = config
    }

    private lateinit var logger: EventLogger

    private lateinit var cancelEventsFlow: SharedFlow<Any?>
    init { cancelEventsFlow = MutableSharedFlow() }

    private val bookingState: StateFlow<GoogleRoute?> = MutableStateFlow(null)

    private lateinit var couponWrapperFlow: StateFlow<Any?>
    init { couponWrapperFlow = MutableStateFlow(null) }

    private val cancelLiveData2 = MutableLiveData<Event<Int>>()

    private lateinit var driverPositionValue: StateFlow<Any?>
    init { driverPositionValue = MutableStateFlow(null) }

    private val cancelState: StateFlow<Any?> = MutableStateFlow(null)

    private lateinit var locationUpdateJob: StateFlow<Any?>
    init { locationUpdateJob = MutableStateFlow(null) }

    private lateinit var addressFlow: MutableSharedFlow<Any?>
    init { addressFlow = MutableSharedFlow() }

    private var job: Job? = null

    private var couponUseLater: Boolean? = null

    // Only a Found result moves the pickup search, by setting its position as a LocationChanged
    // event on pickupSearchFlow. Other results and failures do nothing.
    fun startLocationTracking(fusedLocationProviderClient: FusedLocationProviderClient) {
        viewModelScope.launch {
            val response = startLocationObservingUseCase(
                LocationObservingUseCase.Request(fusedLocationProviderClient)
            )
            when (response) {
                is Resource.Success -> {
                    when (response.data) {
                        is LocationObservingUseCase.Result.Found -> {
                            getPickupSearchFlow.emit(
                                MainEvent.LocationChanged(
                                    response.data.latLng
                                )
                            )
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }
    }

    // Through the extension near the end, this reads the view model's own isMapReady field, not
    // anything the repository stores.
    fun isMapReady(): Boolean {
        return mapSessionRepository.isMapReady()
    }

    fun setMapState(mapState: MapLayer) {
        this.mapState.value = mapState
    }

    // Sets codConfirmed, which makes confirmCodStatus ignore a later CANCELED status.
    fun setPendingFlag(isPending: Boolean) {
        codConfirmed = isPending
    }

    // Sends the Insider SDK's current id through UpdateInsiderIdUseCase, which is built around
    // changeInsiderIdUseCase at each access. A BookingFailure outcome is logged together with the
    // id.
    fun updateInsiderId() {
        viewModelScope.launch {
            val insiderId = Insider.Instance.insiderID
            val result = updateInsiderIdUseCase(UpdateInsiderIdUseCase.Params(insiderId))
            if (result is BookingOutcome.BookingFailure) {
                LogUtil.logError("changeInsiderId error: " + Insider.Instance.insiderID)
            }
        }
    }

    fun getLatestDriverLocation(): LatestDriverLocationModel? {
        return addressResolver.getLatestDriverLocation()
    }

    fun observeRideEvents() {
        // Disposes the listeners of an earlier call, including the push and chat listeners that
        // observeInbox added to the same container. A second call therefore replaces them rather
        // than adding a second set.
        compositeDisposable.clear()

        // Shared upstream: every subscription below reads from it, it is connected at the end.
        val isResultFlowableRide = mapSessionRepository.observeRideResponse()
            .filter { it is Resource.Success<*> }
            .map { (it as Resource.Success<*>).data as GetRideResponse }
            .publish()

        // Each answer is kept in cancelFlow, and the preference records whether the rider has a
        // finished ride.
        isResultFlowableRide.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { response ->
                response?.let {
                    getCancelFlow.value = it
                    addressResolver.setHasFinishedRide(it.hasFinishedRide)
                }
            },
            { LogUtil.logException(it) }
        ).addTo(compositeDisposable)

        // Maps each answer to its followed ride, unpaid first, wrapped as an Optional so that an
        // answer without a ride passes along as None. The listeners below turn None into an empty
        // Observable.
        val isResultFlowableLocation = isResultFlowableRide.map { it.ride.toOptional() }

        // The driver's live position for each ride. A missing position, or a listener error, falls
        // back to the driver's assigned point.
        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.let {
                mapSessionRepository.observeFirebaseRide(FireBaseRide.DriverPosition(uuid = it.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { driverLocation ->
                (driverLocation as? FireBaseRide.DriverPosition)?.position?.also {
                    driverPositionLiveData.postValue(it)
                } ?: onDriverPositionMissing()
            },
            {
                LogUtil.logException(it)
                onDriverPositionMissing()
            }
        ).addTo(compositeDisposable)

        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.let { model ->
                mapSessionRepository.observeFirebaseRide(FireBaseRide.FirebaseRideStatus(uuid = model.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { firebaseRide ->
                if (firebaseRide is FireBaseRide.FirebaseRideStatus) {
                    // Only the active statuses, ASSIGNED through INUSE_WITH_CANCEL_PENDING, keep
                    // the ride id as the repository's ongoing ride; any other status clears it.
                    mapSessionRepository.setActiveRideId(
                        when (firebaseRide.status) {
                            RideStatus.ASSIGNED,
                            RideStatus.PICKUP,
                            RideStatus.PICKUP_ARRIVED,
                            RideStatus.INUSE,
                            RideStatus.INUSE_WITH_CANCEL_PENDING -> {
                                firebaseRide.rideId
                            }
                            else -> {
                                null
                            }
                        }
                    )
                    // A reserved ride that reaches PICKUP is remembered by id in the preferences.
                    val currentRideItem = getCurrentRide()
                    if (currentRideItem?.rideType == RideType.RESERVED_RIDE &&
                        firebaseRide.status == RideStatus.PICKUP
                    ) {
                        firebaseRide.rideId?.let {
                            addressResolver.setPickedUpReservedRideId(it)
                        }
                    }
                    // postValue hands the status to _rideStatus on the main thread after this
                    // callback returns.
                    rideStatusLiveData.postValue(firebaseRide.status)
                }
            },
            { LogUtil.logException(it) }
        ).addTo(compositeDisposable)

        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.let { model ->
                mapSessionRepository.observeFirebaseRide(FireBaseRide.FirebaseOrderStatus(uuid = model.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { firebaseRide ->
                if (firebaseRide is FireBaseRide.FirebaseOrderStatus) {
                    // Feeds _payStatus. Some of its values make registeredItemLiveEvent fetch the
                    // ride again.
                    orderStatusLiveData.postValue(firebaseRide.status)
                }
            },
            { LogUtil.logException(it) }
        ).addTo(compositeDisposable)

        // Only rides with target points listen for the waypoint count.
        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.takeIf { !it.targetPointList.isNullOrEmpty() }?.let { model ->
                mapSessionRepository.observeFirebaseRide(FireBaseRide.WayPointCount(uuid = model.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { firebaseRide ->
                if (firebaseRide is FireBaseRide.WayPointCount) {
                    // Example: a count of 1 for ride "r1" while the last changed-route id is "r2"
                    // shows the banner and stores "r1", so the next count of 1 for "r1" hides it.
                    // Any other count hides it too.
                    getCurrentRide()?.id?.let { rideId ->
                        val showChangingRoad = firebaseRide.wayPointCount == 1 &&
                            (rideId != addressResolver.getLastChangedRouteRideId())
                        val rideIdRequest = RideIdRequest(rideId)
                        viewModelScope.launch {
                            getPublishItemCoroutineUseCase(ShowChangingRoad(showChangingRoad, rideIdRequest))
                        }
                    }
                }
            },
            { LogUtil.logException(it) }
        ).addTo(compositeDisposable)

        // Only rides with codAvailable listen. Each status runs a CodStatusEmitter built for this
        // view model and that status.
        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.takeIf { it.codAvailable }?.let { model ->
                mapSessionRepository.observeFirebaseRide(FireBaseRide.FirebaseCodStatus(uuid = model.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(
            { ride ->
                (ride as? FireBaseRide.FirebaseCodStatus)?.let { status ->
                    viewModelScope.launch {
                        getCodBottomSheetItemUseCase(CodUiModelWrapper(this@MapViewModel, status))
                    }
                }
            },
            { LogUtil.logException(it) }
        ).addTo(compositeDisposable)

        // Only APP_METER_RIDE rides listen. Each meter state goes to FareFormatUpdate through
        // getMeterRideItemUseCase.
        isResultFlowableLocation.flatMap { ride ->
            ride.toNullable()?.takeIf { it.rideType == RideType.APP_METER_RIDE }?.let { model ->
                mapSessionRepository.observeFirebaseRide(FireBaseRide.MeterRideState(uuid = model.id))
            } ?: Observable.empty()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe { ride ->
                (ride as? FireBaseRide.MeterRideState)?.let { state ->
                    viewModelScope.launch {
                        getMeterRideItemUseCase(state)
                    }
                }
            }
            .addTo(compositeDisposable)

        // connect starts the shared upstream only now, with every listener above already
        // subscribed, so none of them misses the first answer. The connection is disposed with the
        // others.
        isResultFlowableRide.connect()
            .addTo(compositeDisposable)
    }

    // Example: UseLater sets couponUseLater to false, a Selected or Implicit coupon clears it to
    // null, and None keeps whatever it held.
    fun updateCoupon(couponWrapper: CouponWrapper) {
        when (couponWrapper) {
            CouponWrapper.UseLater -> { couponUseLater = false }
            is CouponWrapper.Selected, is CouponWrapper.Implicit -> { couponUseLater = null }
            CouponWrapper.None -> { }
        }
        _couponWrapper.value = couponWrapper
    }

    private var storedFlag: Boolean? = null

    private var handledFlag: Boolean = false

    private var pendingJob: Job? = null

    private var savedPickupLocation: LocationInfoModel? = null

    private var savedWayPointLocation: LocationInfoModel? = null

    private var savedDestinationLocation: LocationInfoModel? = null

    private var scheduledRide: Boolean? = null

    private var savedSearchType: SetTimeActivity.SearchType? = null

    private var subscription: Disposable? = null

    private var scheduledTime: DateTime? = null

    private var vehicleType: VehicleType? = null

    private var rideFlag: Boolean = false

    private var isBusiness: Boolean = false

    private var primaryOptionSelected: Boolean = false

    private var secondaryOptionSelected: Boolean = false

    private val subscriptions: CompositeDisposable
    init { subscriptions = CompositeDisposable() }

    private val eventLiveData: MutableLiveData<Any?>
    init { eventLiveData = MutableLiveData() }

    private val products: MutableList<ProductModel>
    init { products = mutableListOf() }

    private val destinationLocationFlow: MutableStateFlow<LocationInfoModel?>
    init { destinationLocationFlow = MutableStateFlow(null) }

    private val wayPointLocationFlow: MutableStateFlow<LocationInfoModel?>
    init { wayPointLocationFlow = MutableStateFlow(null) }

    private val optionEnabled: MutableLiveData<Boolean>
    init { optionEnabled = MutableLiveData() }

    private val statusLiveData: MutableLiveData<Any?>
    init { statusLiveData = MutableLiveData() }

    private val uiEventFlow: MutableSharedFlow<Any?>
    init { uiEventFlow = MutableSharedFlow() }

    private val selectedItemLiveData: MutableLiveData<Any?>
    init { selectedItemLiveData = MutableLiveData() }

    private val searchKeywordLiveData: MutableLiveData<ValueEvent<String?>>
    init { searchKeywordLiveData = MutableLiveData() }

    private val messageLiveData: MutableLiveData<Any?>
    init { messageLiveData = MutableLiveData() }

    private val loadState: MutableStateFlow<Resource<*>>
    init { loadState = MutableStateFlow<Resource<*>>(Resource.Loading) }

    private val isBookingFlow: MutableStateFlow<Boolean>
    init { isBookingFlow = MutableStateFlow(false) }

    private val screenStateFlow: StateFlow<Any?>
    init { screenStateFlow = MutableStateFlow(null) }

    private val progressStateFlow: MutableStateFlow<Any?>
    init { progressStateFlow = MutableStateFlow(null) }

    private val commandFlow: MutableSharedFlow<Any?>
    init { commandFlow = MutableSharedFlow() }

    private val rideStateFlow: StateFlow<Any?>
    init { rideStateFlow = MutableStateFlow(null) }

    private val configStateFlow: StateFlow<Any?>
    init { configStateFlow = MutableStateFlow(null) }

    private val sessionStateFlow: StateFlow<Any?>
    init { sessionStateFlow = MutableStateFlow(null) }

    private val offerListLiveData: MutableLiveData<List<*>>
    init { offerListLiveData = MutableLiveData() }

    private val purposeType: MutableLiveData<PurposeType>
    init { purposeType = MutableLiveData() }

    private var setTimeCallback: SetTimeActivity.SearchType? = null

    private val eventSharedFlow: SharedFlow<Any?>
    init { eventSharedFlow = MutableSharedFlow() }

    private val mapUiState: MutableStateFlow<MapUiState>
    init { mapUiState = MutableStateFlow(MapUiState()) }

    private val codStateFlow: StateFlow<Any?>
    init { codStateFlow = MutableStateFlow(null) }

    private val notificationFlow: MutableSharedFlow<Any?>
    init { notificationFlow = MutableSharedFlow() }

    private val isLoading: MutableStateFlow<Boolean>
    init { isLoading = MutableStateFlow(false) }

    private val rejectOfferFlow: StateFlow<Any?>
    init { rejectOfferFlow = MutableStateFlow(null) }

    private val statusStateFlow: StateFlow<Any?>
    init { statusStateFlow = MutableStateFlow(null) }

    private var processedFlag: Boolean = false

    private val syncLock: SyncLock
    init { syncLock = SyncLock() }

    // The maintenance use case under the name checkMaintenance calls it by.
    private val maintenanceUseCase get() = checkMaintenanceUseCase

    // Shows the maintenance notice only when both rides and the app are blocked
    fun checkMaintenance() {
        viewModelScope.launch {
            // A failed or loading check shows nothing and leaves earlier notices in place.
            val result = maintenanceUseCase(Unit)
            if (result !is Resource.Success) return@launch

            val model: FirebaseMaintenanceModel = result.data
            // Example: block_ride true with block_app false shows nothing. A null flag counts as
            // not blocked.
            if (model.block_ride == true && model.block_app == true) {
                maintenanceEvent.value = Event(model)
                // The notice the map's maintenance dialog draws (MaintenanceCollector), in the
                // splash's form; the map's check carries no language, so its English text.
                maintenanceState.value = MaintenanceMapper().map(MaintenanceDomainModel(true, model.description?.en, model.start_at, model.estimated_end_at))
            }
        }
    }

    // Through the extension, this is the time setRideTime stored, or the current time, read at
    // each call, when none is stored.
    fun getRideTime(): DateTime = mapSessionRepository.getRideTime()

    // updateUseCase is a local helper that refreshes the current ride.
    fun triggerUpdate() {
        viewModelScope.launch {
            updateUseCase(Unit)
        }
    }

    // Notifies when the selected TukTuk differs from the vehicle type reported by the server
    fun updateVehicleType(evType: VehicleType?) {
        // Example: a TukTuk was chosen and the driver came with a Remorque, so SwitchToRemorque is
        // emitted. A TukTuk chosen and a TukTuk sent, or a failed lookup, emits nothing.
        viewModelScope.launch {
            val result = getVehicleTypeUseCase(Unit)
            if (result !is Resource.Success) return@launch

            val current: VehicleType = result.data
            val notice = if (evType == VehicleType.TukTuk && current == VehicleType.OnionTukTuk) {
                SwitchToOnionTukTuk
            } else if (evType == VehicleType.TukTuk && current == VehicleType.Remorque) {
                SwitchToRemorque
            } else {
                return@launch
            }
            vehicleNoticeFlow.emit(notice)
        }
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading.value = isLoading
    }

    fun getNotifications(): SharedFlow<Any?> = notificationFlow.asSharedFlow()

    fun setSearchQuery(query: String?) {
        mapSessionRepository.setSearchQuery(query)
    }

    // A Resource.Error shows its message as a toast, and other failures are silent. On success the
    // answer goes to cancelFlow, not rideResponse. The ongoing ride's CodStatus, if it has one, is
    // confirmed, and an unrated ride posts one event.
    fun loadOngoingRide() {
        launchInScope(viewModelScope) {
            val result = getCurrentRideUseCase(Unit)
            if (result !is Resource.Success) {
                if (result is Resource.Error) {
                    result.error?.message?.let { setMessage(it) }
                }
                return@launchInScope
            }

            val ride: GetRideResponse = result.data
            cancelFlow.value = ride
            ride.ongoing?.codStatus?.let { codStatus ->
                confirmCod(ride.ongoing, codStatus)
            }

            ride.unrated?.let { unratedRideLiveData.value = Event(it) }
        }
    }

    // POI_REPORT has no stored place and gives null.
    fun getLocationFor(searchPlaceType: SearchPlaceType): LocationInfoModel? {
        return when (searchPlaceType) {
            SearchPlaceType.PICKUP -> getPickupFlow().value
            SearchPlaceType.WAY_POINT -> getWayPointFlow().value
            SearchPlaceType.DESTINATION -> getDestinationFlow().value
            SearchPlaceType.POI_REPORT -> null
        }
    }

    fun clearProductType() {
        vehicleType = null
        productType = null
    }

    // The student option counts as on when either option is selected. The product passed along is
    // a snapshot converted to the legacy model by getSelectedProduct.
    fun buildSearchParameter(
        entryPoint: LocationSelectResultContract.Parameter.SearchMap.EntryPoint,
        searchPlaceType: SearchPlaceType,
        location: LocationInfoModel?,
    ): LocationSelectResultContract.Parameter {
        return LocationSelectResultContract.Parameter.SearchMap(
            searchPlaceType, location, entryPoint, productType,
            primaryOptionSelected || secondaryOptionSelected, isBusiness,
            getSelectedProduct().value
        )
    }

    fun setOptionEnabled(enabled: Boolean) {
        optionEnabled.value = enabled
    }

    // Returns the booking to its starting state: product, options, purpose, places and their saved
    // copies, times, cached fares and routes are cleared, loading is shown, and the map UI state
    // starts afresh. updateCoupon(None) leaves couponUseLater as it was. The LiveData writes
    // require the main thread.
    fun reset() {
        products.clear()
        selectedProduct = null
        rideFlag = false
        isBusiness = false
        primaryOptionSelected = false
        secondaryOptionSelected = false
        corporateReason = null
        purposeType.value = PurposeType.Personal
        pickupTime = null
        setTimeCallback = SetTimeActivity.SearchType.Normal
        loadState.value = Resource.Loading
        clearRideCache()
        setSearchKeyword(null)
        updateCoupon(CouponWrapper.None)

        listOf(pickupLocationFlow, wayPointLocationFlow, destinationLocationFlow).forEach { flow -> flow.value = null }
        optionEnabled.value = false
        selectedItemLiveData.value = null
        isBookingFlow.value = false
        savedPickupLocation = null
        savedWayPointLocation = null
        savedDestinationLocation = null
        scheduledRide = null
        savedSearchType = null
        scheduledTime = null
        isLoading.value = true

        mapUiState.update { MapUiState() }
    }

    // Stored in the view model's autoRefresh field through the extension. startRideStatusPolling
    // runs only while this or live-location sharing is on.
    fun setAutoRefresh(flag: Boolean) {
        mapSessionRepository.setAutoRefresh(flag)
    }

    fun clearWayPoint() {
        wayPointLocationFlow.value = null
    }

    fun setRideFlag(rideFlag: Boolean) {
        this.rideFlag = rideFlag
    }

    // Clears only the saved copy of the place; the place flows keep their values.
    fun clearLocation(searchPlaceType: SearchPlaceType) {
        when (searchPlaceType) {
            SearchPlaceType.PICKUP -> savedPickupLocation = null
            SearchPlaceType.WAY_POINT -> savedWayPointLocation = null
            SearchPlaceType.DESTINATION -> savedDestinationLocation = null
            else -> {}
        }
    }

    fun getCodState(): StateFlow<Any?> = codStateFlow

    // Writes the preference's latestDriverLocation through the extension near the end.
    fun updateDriverLocation(locationModel: LatestDriverLocationModel?) {
        preference.setDriverLocation(locationModel)
    }

    // mapScreenState has no replay, so Default reaches only the collectors present at that moment.
    fun resetMapScreenState() {
        viewModelScope.launch {
            mapScreenState.emit(MapScreenState.Default)
        }
    }

    fun getOfferList(): LiveData<List<*>> = offerListLiveData

    fun setRideTime(time: DateTime?) {
        mapSessionRepository.setRideTime(time)
    }

    fun openDeepLinkRide(deepLinkRideInfo: DeepLinkRideInfo) {
        viewModelScope.launch {
            loadDeepLinkRide(deepLinkRideInfo)
        }
    }

    fun getStatusState(): StateFlow<Any?> = statusStateFlow

    // A null list publishes an empty offer list and loads nothing. Otherwise the config is loaded,
    // and only on success is it stored, the reservation check and EV flag updated, and the options
    // published on mapStateFlowOut.
    fun loadAvailableConfig(options: List<*>?) {
        if (options == null) {
            offerListLiveData.value = emptyList<Any>()
            return
        }

        launchInScope(viewModelScope) {
            val result = getAvailableConfigUseCase(GetAvailableConfigUseCase.Params(locationProvider))
            if (result !is Resource.Success) return@launchInScope

            val config: AvailableConfigResponse = result.data
            setAvailableConfig(config)
            checkReservation()
            evAvailableLiveData.value = config.evAvailable

            mapStateFlowOut.value = options
        }
    }

    // selectedPlaceFlow takes whatever the place resolves to, which may be null. Empty and
    // MyLocation leave it unchanged.
    fun selectPlace(selectedPlace: SelectedPlace) {
        resolvePlace(selectedPlace) { selectedPlaceFlow.value = it }
    }

    fun getScreenState(): StateFlow<Any?> = screenStateFlow

    fun setSearchKeyword(keyword: String?) {
        searchKeywordLiveData.value = ValueEvent(keyword)
    }

    fun triggerRefresh() {
        viewModelScope.launch {
            refreshUseCase(Unit)
        }
    }

    fun getConfigState(): StateFlow<Any?> = configStateFlow

    fun setPickupLocation(locationInfoModel: LocationInfoModel) {
        pickupLocationFlow.value = locationInfoModel
    }

    private var hasPendingRide = false

    private var compositeDisposable2: Disposable? = null

    private var pollingDisposable: Disposable? = null

    private val reloadUseCase: ReloadUseCase
    init { this.reloadUseCase = reloadUseCase }

    // Holds the followed RideModel, set by the rideResponse collector whenever the ride's id,
    // status or pay status changes. The first init block and observeRideStatusState both collect
    // it.
    internal val rideStatusFlow: MutableStateFlow<Any?>
    init { rideStatusFlow = MutableStateFlow(null) }

    private val loadingEvent: MutableLiveData<Event<MapEvent>>
    init { loadingEvent = MutableLiveData() }

    private lateinit var routeFlow: MutableStateFlow<Any?>
    init { routeFlow = MutableStateFlow(null) }

    private lateinit var pendingOrders: MutableList<Long>
    init { pendingOrders = mutableListOf() }

    private val sharedFlowEvents: SharedFlow<Any?>
    init { sharedFlowEvents = MutableSharedFlow() }

    private val ridePreviewState: MutableStateFlow<Any?>
    init { ridePreviewState = MutableStateFlow(null) }

    private val focusFlow: MutableSharedFlow<Any?>
    init { focusFlow = MutableSharedFlow() }

    private val selectedProductModel: MutableLiveData<ProductModel>
    init { selectedProductModel = MutableLiveData() }

    private val rideOptionLiveData: MutableLiveData<ValueEvent<RideOption?>>
    init { rideOptionLiveData = MutableLiveData() }

    private val productSearchState: MutableStateFlow<Resource<ProductSearchResponse>?>
    init { productSearchState = MutableStateFlow(null) }

    // The products a search by the ride's points found, one emission per successful search.
    private val productSearchEvents =
        MutableSharedFlow<io.cyvenor.tada.rider.data.legacy.app.response.ProductSearchResponse>()

    private val pickUpAddressState: MutableLiveData<Any?>
    init { pickUpAddressState = MutableLiveData() }

    private val dropOffState: MutableLiveData<Any?>
    init { dropOffState = MutableLiveData() }

    private val driverStatusLiveData: MutableLiveData<Any?>
    init { driverStatusLiveData = MutableLiveData() }

    private val searchEventFlow: SharedFlow<Any?>
    init { searchEventFlow = MutableSharedFlow() }

    private val etaEstimateState: StateFlow<Any?>
    init { etaEstimateState = MutableStateFlow(null) }

    private val confirmFlow: MutableStateFlow<Any?>
    init { confirmFlow = MutableStateFlow(null) }

    private val currentRideState: StateFlow<RideState?>
    // The RideState of the ongoing ride; startRidePolling reads it to decide whether to poll at
    // all.
    init { currentRideState = rideResponse.map { RideState.of(it?.ongoing) }.stateIn(viewModelScope, SharingStarted.Eagerly, null) }

    private val rideStateChange: MutableStateFlow<Pair<Any?, RideState>?>
    init { rideStateChange = MutableStateFlow(null) }

    private val popupState: MutableLiveData<Any?>
    init { popupState = MutableLiveData() }

    private val deepLinkFlow: MutableStateFlow<Any?>
    init { deepLinkFlow = MutableStateFlow(null) }

    private val selectedRide: MutableStateFlow<RideModel?>
    init { selectedRide = MutableStateFlow(null) }

    private val pollingFlow: Flow<Any?>
    init { pollingFlow = MutableSharedFlow() }

    // A successful answer is written both to rideResponse, which drives the map events, and as a
    // one-shot reservation-check event. A failure changes nothing.
    fun fetchRideDetails() {
        viewModelScope.launch {
            val result = getCurrentRideUseCase.executeSafely(Unit)

            if (result is Resource.Success) {
                val response: GetRideResponse = result.data
                rideResponse.value = response
                checkReservationEvent.value = Event(response)
            }
        }
    }

    fun hasPendingRide(): Boolean {
        return hasPendingRide
    }

    fun onProductSelected(product: ProductModel) {
        val regionModel: RegionModel? = addressResolver.getRegionModel()
        val showTollFee = regionModel?.region?.showsTollFee() == true

        if (showTollFee) {
            val carGroup = product.carGroup.toString()
            // Example: a carGroup whose string form is "2" looks up routes["2"]. A toll fee of 1.5
            // is formatted in the product's currency, while a fee of 0, a missing route or no
            // search answer gives null.
            val tollInfo: RouteBodyModel? = getProductSearchState().value?.getOrNull()?.routes?.get(carGroup)
            val display = if (tollInfo?.tollFee != null && tollInfo.tollFee > 0.0) {
                priceFormatter.format(tollInfo.tollFee, product.currencyModel).toString()
            } else null
            // The toll text is kept in the view model's searchQuery field through the repository
            // extension.
            setSearchQuery(display)
        } else {
            setSearchQuery(null)
        }

        selectedProductModel.value = product
        selectedProductState.value = product

        // Choosing a Taxi product clears the ride option.
        if (product.productType == ProductType.Taxi) {
            rideOptionLiveData.value = ValueEvent(null)
        }

        // This must run before selectedProduct is replaced, since it compares the previous product
        // with the new one.
        onProductChanged(product)
        selectedProduct = product
        ArrayList<Any?>().addAll(product.availablePaymentMethods)

        // Without a loaded config one is fetched; otherwise the selected item is cleared.
        if (getAvailableConfig() == null) {
            loadAvailableConfig()
        } else {
            clearSelection()
        }
    }

    // Each successful search is emitted once on productSearchEvents, which has no replay; a failed
    // search emits nothing.
    fun searchProducts(
        locations: List<RidePoint>,
        scheduledAt: Int?,
        searchKey: String?,
        regionId: Int?
    ) {
        viewModelScope.launch {
            val result = searchProductsUseCase.execute(
                SearchProductsUseCase.Params(locations, scheduledAt, searchKey, regionId, true)
            )
            if (result is Resource.Success) {
                productSearchEvents.emit(result.data)
            }
        }
    }

    fun getRidePreviewFlow(): StateFlow<Any?> = ridePreviewState.asStateFlow()

    fun setRideOption(option: RideOption?) {
        rideOptionLiveData.value = ValueEvent(option)
    }

    fun getRideStateFlow(): StateFlow<Any?> = rideStateFlow

    fun setSelectedRegion(region: SelectedRegion?) {
        mapInteractor = region
    }

    fun updateLocations(locations: List<RidePoint>) {
        viewModelScope.launch {
            loadRoute(locations)
        }
    }

    // The road route through the ride's points, from the route API; route() publishes it. A
    // failed request leaves the route shown before.
    private suspend fun loadRoute(locations: List<RidePoint>) {
        // The route request carries only each point's location, in the order given.
        runCatching {
            rideRepository.getRoute(
                io.cyvenor.tada.rider.data.legacy.easiway.params.GetRouteRequestParam(locations.map { it.location })
            )
        }.onSuccess { _route.value = it }
    }

    fun getRouteFlow2(): LiveData<ProductModel> = selectedProductModel

    fun setSelectedProductType(type: ProductType?) {
        productType = type
    }

    fun getProductSearchState(): StateFlow<Resource<ProductSearchResponse>?> = productSearchState.asStateFlow()

    fun setMessageId(messageId: Long?) {
        mapSessionRepository.setLastMessageId(messageId)
    }

    fun getPollingFlow(): Flow<Any?> = pollingFlow

    fun getSearchEventFlow(): SharedFlow<Any?> = searchEventFlow

    // Every value the reload flow emits fetches the ride again. The collection lasts until the
    // flow completes or the scope ends.
    fun emitReloadEvent() {
        viewModelScope.launch {
            reloadUseCase.execute(Unit).collect { fetchRideDetails() }
        }
    }

    fun getDropOffState(): LiveData<Any?> = dropOffState

    fun setRide(ride: RideModel) {
        selectedRide.value = ride
    }

    fun getSharedFlowEvents(): SharedFlow<Any?> = sharedFlowEvents

    fun getPopupState(): LiveData<Any?> = popupState

    // Shows the loading state once, then hides it again after two seconds.
    fun showLoadingThenHide() {
        // After the first completed run, isBookingInProgress stays true, so every later call
        // returns here. A second call made before the delay has passed cancels the earlier hide
        // and starts a fresh two-second wait.
        if (isBookingInProgress) return
        loadingEvent.value = Event(MapEvent.Loading(true))
        cancelMatchJob()
        etaJob = viewModelScope.launch {
            delay(2000L)
            loadingEvent.value = Event(MapEvent.Loading(false))
            isBookingInProgress = true
        }
    }

    // The same config load as loadAvailableConfig(options), without publishing any options.
    // onProductSelected and loadIdleData call it.
    fun loadAvailableConfig() {
        launchSafely(viewModelScope) {
            val result = getAvailableConfigUseCase.execute(GetAvailableConfigUseCase.Params(locationStore))
            if (result is Resource.Success) {
                setAvailableConfig(result.data)
                checkReservation()
                evAvailableState.value = result.data.evAvailable
            }
        }
    }

    // Refreshes the ride every 30 seconds while it is in one of the active states.
    fun startRidePolling(rideId: String?) {
        // Any earlier 30-second poll is stopped first, so at most one runs, even when this call
        // then returns early.
        pollingDisposable?.dispose()
        if (rideId.isNullOrBlank()) return

        val validStates = listOf(
            RideState.Matched,
            RideState.Arrived,
            RideState.Riding,
            RideState.Searching
        )
        // Example: a ride in Riding is polled. A state that maps to none of these four, or a null
        // state, is not polled.
        if (!validStates.contains(currentRideState.value)) return

        // The interval ticks on the computation scheduler, so each tick reads the ride off the
        // main thread. fetchRideByKey then launches the lookup in viewModelScope.
        pollingDisposable = Observable.interval(30L, TimeUnit.SECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .subscribe {
                val ride = getCurrentRide()
                val rideStatus: RideStatus?
                if (ride != null) {
                    // A tick is skipped when the followed ride has no status or is another ride
                    // than the polled id. With no followed ride the baseline status is null, so
                    // any fetched status triggers a reload.
                    if (ride.rideStatus == null || ride.id != rideId) return@subscribe
                    rideStatus = ride.rideStatus
                } else {
                    rideStatus = null
                }
                // A ride its driver cancelled goes to the map as such (the current ride no longer
                // holds it); otherwise a full reload runs only when the refreshed status differs from
                // the one seen at the start of this tick.
                refreshRide(rideId) { updated: RideModel? ->
                    if (updated?.rideStatus == RideStatus.DRIVER_CANCELED) {
                        _mapEvent.value = ActionEvent(MapEvent.DriverCanceled(updated))
                    } else if (updated?.rideStatus != rideStatus) {
                        fetchRideDetails()
                    }
                }
            }
    }

    fun getAvailableConfig(): AvailableConfigResponse? = availableConfig

    // The unpaid ride takes precedence over the ongoing one; before any answer arrives this is
    // null.
    fun getCurrentRide(): RideModel? = getRideResponseState().value?.let { it.unpaid ?: it.ongoing }

    fun getMessageFlow(): SharedFlow<Any?> = messageFlow

    fun checkRegionAndFetchRide(ride: RideModel) {
        val isMultiRegion = ride.region?.isMultiRegion() == true

        viewModelScope.launch {
            loadRide(isMultiRegion, ride)
        }
    }

    // Only pushes that carry a message are passed on, each as a one-shot event. The subscription
    // joins compositeDisposable, so a later observeRideEvents call disposes it.
    fun observePushMessage() {
        mapSessionRepository.pushMessages()
            .filter { it.value != null }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { push ->
                val message: MyRemoteMessage? = push.value
                if (message != null) {
                    pushMessageEvent.value = Event(message)
                }
            }
            .addTo(compositeDisposable)
    }

    // Restarts the pickup-time observation for the current ride's pick-up time, which is passed on
    // even when null. Each successful value replaces pickUpAddress in mapUiState.
    fun observePickUpTime() {
        locationJob?.cancel()
        locationJob = driverMatchStore.execute(PickUpTimeUseCase.Params(getCurrentRide()?.pickUpTime))
            .onEach { result ->
                if (result is Resource.Success) {
                    val pickUpTime: String = result.data
                    mapUiState.update { it.copy(pickUpAddress = pickUpTime) }
                }
            }
            .launchIn(viewModelScope)
    }

    fun getPickUpAddressState(): LiveData<Any?> = pickUpAddressState

    // Stops only the 30-second ride poll; the 5-second status poll has its own disposable.
    fun stopPolling() {
        pollingDisposable?.dispose()
    }

    fun isFeatureEnabled(): Boolean = featureFlags.isEnabled(true)

    fun getRideStatusFlow(): StateFlow<Any?> = rideStatusFlow

    fun disposeLocationSubscription() {
        compositeDisposable2?.dispose()
        compositeDisposable2 = null
    }

    // True while the last answer holds an ongoing ride; an unpaid ride alone doesn't count.
    fun hasActiveRide(): Boolean = mapSessionRepository.hasActiveRide()

    // Example: a Matched state with an ongoing ride gives an enabled card in Ride mode. With no
    // recorded state change the mode is Default.
    fun getDriverCardInfo(): DriverCardInfo {
        val state = rideStateChange.value?.second
        val mode = when (state) {
            RideState.Matched, RideState.Arrived, RideState.Riding -> DriverCardMode.Ride
            else -> DriverCardMode.Default
        }
        val cardState = if (hasActiveRide()) DriverCardState.ENABLED else DriverCardState.DISABLED
        return DriverCardInfo(cardState, mode)
    }

    // A message is published only when its id differs from the last one stored, and then its id is
    // stored. Example: with 7 stored, message 7 is dropped and message 8 is published. Before any
    // id is stored, every message passes.
    fun observeSendBirdMessages() {
        mapSessionRepository.sendBirdMessages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { pushData: SendBirdDataModel? ->
                pushData ?: return@subscribe
                val messageId = pushData.messageId
                val lastId = getLastRideTimestamp()
                if (lastId == null || messageId != lastId) {
                    setMessageId(pushData.messageId)
                    sendBirdMessageEvent.value = Event(pushData)
                }
            }
            .addTo(compositeDisposable)
    }

    private var rideStatusDisposable: Disposable? = null

    private lateinit var paymentRepository: PaymentRepository

    private lateinit var locationSearchRepository: LocationSearchRepository

    private lateinit var _rideLiveData: MutableLiveData<Event<MapAlert>>
    init { _rideLiveData = MutableLiveData() }

    private lateinit var uiEvents: SharedFlow<Any?>
    init { uiEvents = MutableSharedFlow() }

    private lateinit var _fareFlow: MutableStateFlow<LocationInfoModel?>
    init { _fareFlow = MutableStateFlow(null) }

    private lateinit var _mapStateFlowOut: MutableStateFlow<LocationInfoModel?>
    init { _mapStateFlowOut = MutableStateFlow(null) }

    private lateinit var _cancelFlow: MutableStateFlow<LocationInfoModel?>
    init { _cancelFlow = MutableStateFlow(null) }

    private lateinit var _progressLiveData: MutableLiveData<Any?>
    init { _progressLiveData = MutableLiveData() }

    private lateinit var sheetVisible: MutableStateFlow<Boolean>
    init { sheetVisible = MutableStateFlow(false) }

    private lateinit var _errorLiveData: MutableLiveData<Any?>
    init { _errorLiveData = MutableLiveData() }

    private lateinit var _infoLiveData: MutableLiveData<Any?>
    init { _infoLiveData = MutableLiveData() }

    private lateinit var _arrivalLiveData: MutableLiveData<Event<String>>
    init { _arrivalLiveData = MutableLiveData() }

    private lateinit var _popupLiveData: MutableLiveData<Any?>
    init { _popupLiveData = MutableLiveData() }

    private lateinit var pickupSearchFlow: MutableStateFlow<MainEvent?>
    init { pickupSearchFlow = MutableStateFlow(null) }

    private lateinit var etaState: StateFlow<Any?>
    init { etaState = MutableStateFlow(null) }

    private lateinit var rideStatus: StateFlow<MapRideState?>

    private lateinit var rideUpdates: Flow<Any?>
    init { rideUpdates = MutableSharedFlow() }

    private var cache: Map<Any?, Any?>? = null

    private lateinit var noticeFlow: MutableStateFlow<Any?>
    init { noticeFlow = MutableStateFlow(null) }

    // Spreads the ride over the map: rideLiveData, a driver card lookup, the pickup into
    // _fareFlow, the destination (or NA_DESTINATION when unavailable) into _cancelFlow, the first
    // target point into _mapStateFlowOut, and the searching flag, which is on when target points
    // exist.
    fun applyRide(ride: RideModel) {
        updateRide(ride)
        loadDriverCardInfo(ride)
        _fareFlow.value = ride.pickUpPoint
        _cancelFlow.value = if (ride.isDestinationUnavailable()) SelectedPlace.NotAvailable.NA_DESTINATION else ride.destinationPoint
        _mapStateFlowOut.value = ride.targetPointList?.firstOrNull()
        setSearching(!ride.targetPointList.isNullOrEmpty())
    }

    fun getPopupLiveData(): LiveData<Any?> = _popupLiveData

    fun getProductType(): ProductType? = productType

    // The use case is built around bookingRepository at each access, and its answer isn't read.
    fun updateCodStatus(ride: RideModel, codStatus: CodStatus) {
        viewModelScope.launch {
            updateCodStatusUseCase.execute(UpdateCodStatusUseCase.Params(ride.id, codStatus))
        }
    }

    fun getUiEvents(): SharedFlow<Any?> = uiEvents

    fun getRideState(): StateFlow<Any?> = rideState

    // priceVisibility is the PriceVisibility that was injected under the name analyticsTracker.
    fun setPriceVisible(visible: Boolean) {
        viewModelScope.launch {
            priceVisibility.execute(PriceVisibility.Params(visible))
        }
    }

    fun getRouteFlow(): StateFlow<Any?> = routeFlow.asStateFlow()

    fun buildBookingParam(destination: RideDestination? = null, adultCount: Int? = null, childCount: Int? = null, notes: String? = null, isAdvanceOn: Boolean? = null, cancelType: CancelType? = null, bookingOrder: BookingInfo? = null, scheduledTo: RiderOptionType? = null) {
        viewModelScope.launch {
            val ride = currentRide
            val result = bookingInfoSource.execute(Unit)
            val bookingInfo = (result as? Result.Success)?.data?.let { bookingInfoMapper.map(it) }
            // Precedence: an explicit bookingOrder wins. Then comes the stored booking with the
            // cancel type copied in, then a no-show ride rebuilt from itself, then the current
            // ride for any other cancel type, and otherwise no earlier booking.
            val info = bookingOrder ?: if (cancelType != null && bookingInfo != null) {
                bookingInfo.copy(cancelType = cancelType)
            } else if (cancelType is CancelType.AdvBookingNoShow) {
                // Reached only when no booking is stored. The no-show ride supplies its pickup,
                // its first waypoint and then its destination (nulls dropped), its coupon, whether
                // any option is SMART_CALL, the selected payment method and its note, which is
                // empty when missing. The corporate fields stay unset.
                val noShowRide = cancelType.ride
                BookingInfo(
                    noShowRide.pickUpPoint,
                    listOfNotNull(noShowRide.wayPointList?.firstOrNull(), noShowRide.destinationPoint).toDestinationList(),
                    noShowRide.couponCode,
                    noShowRide.options?.firstOrNull { it.type == RideOptionType.SMART_CALL } != null,
                    getPaymentMethod().value,
                    noShowRide.riderNote ?: "",
                    false,
                    noShowRide.product?.code,
                    cancelType,
                    false,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    emptyList(),
                    null,
                )
            } else if (cancelType != null && ride != null) {
                // The same shape, built from the current ride, for any other cancel type when no
                // booking is stored.
                BookingInfo(
                    ride.pickUpPoint,
                    listOfNotNull(ride.wayPointList?.firstOrNull(), ride.destinationPoint).toDestinationList(),
                    ride.couponCode,
                    ride.options?.firstOrNull { it.type == RideOptionType.SMART_CALL } != null,
                    getPaymentMethod().value,
                    ride.riderNote ?: "",
                    false,
                    ride.product?.code,
                    cancelType,
                    false,
                    null,
                    null,
                    null,
                    null,
                    false,
                    false,
                    emptyList(),
                    null,
                )
            } else {
                null
            }

            // The location parameter always starts from the pickup. buildSearchParameter returns a
            // SearchMap, so the cast below succeeds and bookingParam is not null.
            val locationParameter = buildLocationParameter(LocationSelectResultContract.Parameter.SearchMap.EntryPoint.Home)
            // A missing region or city gives an empty string.
            val region = addressResolver.getRegion()?.country.orEmpty()
            val cityCode = addressResolver.getRegion()?.cityCode.orEmpty()

            // Destination validation applies only in Cambodia, without a preset destination and outside advance booking
            val isValidateDestination = when (Region.fromCountry(region)) {
                Region.CAMBODIA -> true
                else -> false
            } && destination == null && isAdvanceOn != true
            val bookingParam = (locationParameter as? LocationSelectResultContract.Parameter.SearchMap)?.let { parameter ->
                BookingParam(
                    region,
                    cityCode,
                    parameter.searchPlaceType,
                    parameter.initialLocation,
                    childCount,
                    isAdvanceOn == true,
                    notes,
                    adultCount,
                    scheduledTo,
                    destination,
                    info,
                    isValidateDestination,
                )
            }
            // Setting the holder makes bookingLaunch emit the booking page's parameter.
            // onSheetAction(Clear) sets it back to null, which bookingLaunch skips.
            bookingParamHolder.value = bookingParam
        }
    }

    // refreshRide only launches its fetch, so the RefreshEvent is set before the new answer
    // arrives. pickupSearchFlow is a StateFlow, so when it already holds RefreshEvent, collectors
    // see no change.
    fun refreshEvState() {
        viewModelScope.launch {
            freshInvoke()
            pickupSearchFlow.emit(MainEvent.RefreshEvent)
        }
    }

    // Nulls are ignored, and repeated ids are kept as separate entries.
    fun addPendingRideId(rideId: Long?) {
        if (rideId != null) {
            pendingOrders.add(rideId)
        }
    }

    // Does the same as refreshEvState, with the same StateFlow rule for a repeated RefreshEvent.
    fun refreshMap() {
        viewModelScope.launch {
            freshInvoke()
            pickupSearchFlow.emit(MainEvent.RefreshEvent)
        }
    }

    fun startRideStatusPolling() {
        rideStatusDisposable?.dispose()
        // Polling runs only while auto refresh or live-location sharing is on; the earlier poll is
        // already disposed either way.
        if (!isPollingEnabled()) {
            return
        }
        val id = currentRide?.id
        if (id.isNullOrBlank()) {
            return
        }
        // Only rides in one of these states are refreshed, unless the live location is shared
        if (!isLiveLocationShared && !listOf<MapRideState?>(MapRideState.Requested, MapRideState.Accepted, MapRideState.Arrived).contains(rideStatus.value)) {
            return
        }
        // Example: with sharing off and the ride Arrived, polling starts; with sharing on, it
        // starts in any state. The polled id becomes the active ride id before the first tick.
        prepareRidePolling(id)
        // Every 5 seconds, on the computation scheduler, postLocationRequest is called with the
        // ride id, and each call launches its own request.
        rideStatusDisposable = Observable.interval(5000L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe { postLocationRequest(id) }
    }

    // Disposes each RxJava container and poll, and cancels the pickup-time job. viewModelScope's
    // coroutines are cancelled by the framework when the view model is cleared.
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        compositeDisposable.dispose()
        disposeLocationSubscription()
        stopPolling()
        rideStatusDisposable?.dispose()
        locationJob?.cancel()
    }

    fun getArrivalLiveData(): LiveData<Event<String>> = _arrivalLiveData

    fun getPaymentMethod(): StateFlow<PaymentMethod?> = selectedPaymentMethodState

    // The navigation signal goes out even when the region has no emergency number. Only with a
    // number is the call logged and the alert posted.
    fun showEmergencyNumber() {
        emitNavigation()
        addressResolver.getRegion()?.meta?.emergency_number?.let {
            analytics.logEmergencyCall()
            _rideLiveData.value = Event(MapAlert.EmergencyNumber(it))
        }
    }

    fun getCancelFlow(): StateFlow<LocationInfoModel?> = _cancelFlow.asStateFlow()

    fun getSelectedPaymentId(): Long? = payRepository.getSelectedPaymentId()

    fun saveRideId(rideId: String) {
        addressResolver.saveRideId(rideId)
    }

    fun clearRideData() {
        rideRepository.clear()
    }

    fun getNoticeFlow(): StateFlow<Any?> = noticeFlow.asStateFlow()

    fun getEtaState(): StateFlow<Any?> = etaState

    fun showCutOffAlert() {
        _arrivalLiveData.value = Event(resourceProvider.getString(R.string.alert_tuktuk_will_be_arranged))
    }

    // A successful lookup lands in bottomSheetFlow through the invoke operator near the end, dated
    // today.
    fun loadDriverCardInfo(ride: RideModel) {
        viewModelScope.launch {
            driverCardInfoUseCase(ride)
        }
    }

    fun getRideStatus(): StateFlow<MapRideState?> = rideStatus

    // Show only raises the sheet. Clear empties the booking holder and leaves the sheet flag as it
    // is.
    fun onSheetAction(type: SheetAction) {
        when (type) {
            is SheetAction.Show -> sheetVisible.value = true
            is SheetAction.Clear -> bookingParamHolder.value = null
        }
    }

    fun getBannerState(): StateFlow<Any?> = bannerState

    private var locationInfo: LocationInfoModel? = null

    private val countLiveData = MutableLiveData<Int>()

    private val dropoffCameraFlow = MutableStateFlow<Any?>(null)

    private val driverLocationFlow3: SharedFlow<Any?> = MutableSharedFlow()

    private val addressState: StateFlow<Any?> = MutableStateFlow(null)

    // The ride's region selects the waiting-fee state, which is cached per region and ride, and
    // its route text is posted as the waiting-fee notice.
    fun loadRideRoute(ride: RideModel) {
        viewModelScope.launch {
            val region = ride.region
            val useCase = resolvePayRideUseCase(region)
            payResultLiveData.value = Event(useCase.route(ride))
        }
    }

    // A failed lookup keeps the previous card.
    fun fetchDriverCardInfo(ride: RideModel) {
        viewModelScope.launch {
            when (val resp = getDriverCardInfoUseCase(
                GetDriverCardInfoUseCase.Param(
                    isTadaApp = true,
                    ride = ride,
                    date = LocalDate().toString()
                )
            )) {
                is Resource.Success -> bottomSheetFlow.value = resp.data
                else -> {}
            }
        }
    }

    fun getRideLiveData(): LiveData<RideModel?> = rideLiveData

    // Posts the waiting-fee ETA text for the ride's region in the same way.
    fun loadRideEta(ride: RideModel) {
        viewModelScope.launch {
            val useCase = resolvePayRideUseCase(ride.region)
            payResultLiveData.value = Event(useCase.eta(ride))
        }
    }

    fun getCancelLiveData(): LiveData<Event<Int>> = cancelLiveData2

    fun getUpcomingReservation(): RideModel? = getSearchFlow().value?.upcomingReservation

    fun loadGoogleRoute(route: GoogleRoute?) {
        viewModelScope.launch {
            // isAssigned is true only for an ASSIGNED ride whose driver has a trip queue.
            val isAssigned = getCurrentRide()?.rideStatus == RideStatus.ASSIGNED && getCurrentRide()?.driverInfo?.tripQueue != null
            // Falls back to the stored region when the ride has none
            val region = getCurrentRide()?.region ?: preference.getRegionModel()?.region
            val useCase = resolvePayRideUseCase(region)
            payResultLiveData.value = Event(useCase.googleRoute(route, isAssigned))
        }
    }

    fun getDriverRoute(): SharedFlow<Any?> = driverLocationFlow3

    fun isCashPayment(): Boolean = getCurrentRide()?.paymentMethod == payment3.PaymentMethod2.CASH

    fun refreshAll() {
        emitNavigation()
        loadSafetyInfo()
    }

    fun getDriverPosition(): StateFlow<Any?> = cancelState

    fun getRouteEvents(): StateFlow<Any?> = distanceState

    fun emitMapRefresh() {
        viewModelScope.launch {
            mapRefreshFlow.emit(MapUiEvent.Refresh)
        }
    }

    fun getRideUpdates(): StateFlow<Any?> = mapStateFlowOut

    fun getBookingState(): StateFlow<GoogleRoute?> = bookingState

    fun clearSelectedRoute() { dropoffCameraFlow.value = null }

    fun getPaymentState(): StateFlow<Any?> = addressState

    fun getTripState(): StateFlow<Any?> = pickupState.asStateFlow()

    // This needs a current ride with an id, and the navigation signal has already gone out before
    // that check. The id is passed as the paymentId parameter. A success flushes analytics and
    // posts the Selected result's id.
    fun loadDriverForRide() {
        emitNavigation()

        val ride = getCurrentRide() ?: return
        val id = ride.id ?: return

        viewModelScope.launch {
            val result = favoritesRepository(
                FavoritesRepository.Params(paymentId = id)
            )

            if (result is Result.Success) {
                analytics.flush()
                payResultLiveData.value = Event(GetPaymentMethodUseCaseForSetting.Selected(result.data.id))
            }
        }
    }

    // Read under these names by MapFragment and the collectors split out of MapActivity.
    fun currentRide(): RideModel? = getCurrentRide()

    fun rideState(): StateFlow<Any?> = getRideState()

    fun latestDriverLocation(): LatestDriverLocationModel? = getLatestDriverLocation()

    fun productType(): ProductType? = getProductType()

    // Without the JvmName, this property's getter would clash on the JVM with the getScreenState()
    // function.
    @get:JvmName("getScreenStateValue")
    val screenState: StateFlow<Any?>
        get() = getScreenState()

    // The screen state MapActivity enters and leaves. Null until the first moveTo, so the first
    // state is entered without an exit before it.
    val state = MutableStateFlow<MapState?>(null)

    // Each change as (previous, current); MapActivity runs the exit handler of the first and the
    // enter handler of the second.
    val stateTransition = MutableStateFlow<Pair<MapState?, MapState?>>(Pair(null, null))

    // Moving to the current state again publishes nothing.
    fun moveTo(next: MapState) {
        val previous = state.value
        if (previous == next) return
        // The state is set before the pair, so a transition collector that reads state already
        // sees the new one.
        state.value = next
        stateTransition.value = Pair(previous, next)
    }

    // Before the first moveTo the state is null and matches nothing.
    fun isInState(vararg states: MapState): Boolean = states.any { it == state.value }

    // The last ride response: the ongoing ride and the upcoming reservation it holds.
    fun getRideResponseState(): StateFlow<GetRideResponse?> = rideResponse

    val ongoingRide: RideModel?
        get() = rideResponse.value?.ongoing

    val reservedRide: RideModel?
        get() = rideResponse.value?.upcomingReservation

    // The ride MapActivity follows on the map; its updates are polled while the ride layout shows
    // and paused while the holding-payment dialog is up.
    private var activeRideId: String? = null

    fun setActiveRideId(rideId: String?) {
        activeRideId = rideId
    }

    // Starting and resuming both start the 30-second poll for the active ride id; pausing and
    // stopping both end it. A null active id polls nothing.
    fun startRideUpdates() = startRidePolling(activeRideId)

    fun resumeRideUpdates() = startRidePolling(activeRideId)

    fun pauseRideUpdates() = stopPolling()

    fun stopRideUpdates() = stopPolling()

    // Calling the driver. The ride panel's phone button asks for the call choice of a ride;
    // choosing the call looks up the driver's proxy number, and the result decides whether the
    // number is dialled or the warning dialog is shown again.
    private val _callChoiceRides = MutableSharedFlow<RideModel>()

    val rides: SharedFlow<RideModel> = _callChoiceRides.asSharedFlow()

    private val _proxyPhoneResults = MutableSharedFlow<GetProxyPhoneUseCase.ProxyPhoneResult>()

    val statuses: SharedFlow<GetProxyPhoneUseCase.ProxyPhoneResult> = _proxyPhoneResults.asSharedFlow()

    private val _toastMessages = MutableSharedFlow<String>()

    val toastMessages: SharedFlow<String> = _toastMessages.asSharedFlow()

    // The ride the panel shows: the unpaid ride first, else the ongoing one.
    val ride: RideModel?
        get() = getCurrentRide()

    // The emit suspends until the current collectors have taken the ride.
    fun contactDriver(ride: RideModel) {
        viewModelScope.launch { _callChoiceRides.emit(ride) }
    }

    // Success hands the proxy-phone result on. A DataResultError with a message shows it as a
    // toast, and Loading does nothing.
    fun retryRide(ride: RideModel) {
        viewModelScope.launch {
            when (val result = getProxyPhoneUseCase.executeSafely(GetProxyPhoneUseCase.ProxyPhoneParam(ride))) {
                is Resource.Success -> _proxyPhoneResults.emit(result.data)
                is Resource.DataResultError -> result.error?.message?.let { _toastMessages.emit(it) }
                else -> {}
            }
        }
    }

    // The ride panel's buttons, from the status of the ride it shows.
    private val panelRide: StateFlow<RideModel?> = rideResponse
        .map { it?.let { response -> response.unpaid ?: response.ongoing } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Example: an INUSE ride with driver info has a driver. A PICKUP ride without driver info does
    // not.
    private fun hasDriver(ride: RideModel?): Boolean =
        ride?.driverInfo != null && ride.rideStatus in listOf(
            RideStatus.ASSIGNED,
            RideStatus.PICKUP,
            RideStatus.PICKUP_ARRIVED,
            RideStatus.INUSE,
            RideStatus.INUSE_WITH_CANCEL_PENDING,
        )

    // The phone and message buttons share the same rule: enabled while the shown ride has a
    // driver.
    val ridePhoneButtonEnabled: StateFlow<Boolean> = panelRide
        .map { hasDriver(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val rideMessageButtonEnabled: StateFlow<Boolean> = panelRide
        .map { hasDriver(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // The cancel button shows until the trip starts.
    val velveRelButtonVisible: StateFlow<Boolean> = panelRide
        .map { it != null && !it.rideStatus.isCanceled() && it.rideStatus.code < RideStatus.INUSE.code }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // A ride without a chat url and without local chat history can't be chatted about.
    fun onChatUnavailable() {
        // The text comes from the resources, and only collectors present at that moment receive
        // it.
        viewModelScope.launch { _toastMessages.emit(resourceProvider.getString(R.string.chat_unavailable)) }
    }

    // The booking's places. The order search hands back SelectedPlaces; the map keeps their
    // locations, reads them back by place type and shows them on the markers.
    fun getPickupFlow(): StateFlow<LocationInfoModel?> = pickupLocationFlow.asStateFlow()

    fun getWayPointFlow(): StateFlow<LocationInfoModel?> = wayPointLocationFlow.asStateFlow()

    fun getDestinationFlow(): StateFlow<LocationInfoModel?> = destinationLocationFlow.asStateFlow()

    val pickupLocation: StateFlow<LocationInfoModel?>
        get() = getPickupFlow()

    fun initialPlaceFor(searchPlaceType: SearchPlaceType): LocationInfoModel? = getLocationFor(searchPlaceType)

    fun createSearchMapParameter(
        entryPoint: LocationSelectResultContract.Parameter.SearchMap.EntryPoint,
        searchPlaceType: SearchPlaceType,
        location: LocationInfoModel?,
    ): LocationSelectResultContract.Parameter = buildSearchParameter(entryPoint, searchPlaceType, location)

    // An autocomplete result has no location yet, and Empty and MyLocation hold none; a place
    // the rider marked as not available is kept as the N/A destination.
    private fun locationOf(place: SelectedPlace): LocationInfoModel? = when (place) {
        is SelectedPlace.WithSpot -> place.spot.locationInfo
        is SelectedPlace.WithLocationInfo -> place.locationInfo
        is SelectedPlace.WithAirport -> place.locationInfo
        is SelectedPlace.WithMapLocation -> place.locationInfo
        is SelectedPlace.AfterSelected -> place.locationInfo
        is SelectedPlace.AfterSelectedMyLocation -> place.locationInfo
        is SelectedPlace.NotAvailable -> SelectedPlace.NotAvailable.NA_DESTINATION
        else -> null
    }

    // An autocomplete, Empty or MyLocation place clears the pickup to null here, unlike
    // resolvePickup, which leaves it unchanged.
    fun setPickUp(place: SelectedPlace) {
        pickupLocationFlow.value = locationOf(place)
    }

    fun setDestination(place: SelectedPlace) {
        destinationLocationFlow.value = locationOf(place)
    }

    // Starts as an empty string and follows the pickup, with getDisplayName receiving null while
    // no pickup is set.
    val pickupMarkerText: StateFlow<String> = pickupLocationFlow
        .map { app.base2.getDisplayName(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    val waypointMarkerText: StateFlow<String> = wayPointLocationFlow
        .map { app.base2.getDisplayName(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    private val _waypointMarkerEnabled = MutableLiveData(false)

    val waypointMarkerEnabled: LiveData<Boolean> = _waypointMarkerEnabled

    fun setWayPointEnabled(enabled: Boolean) {
        _waypointMarkerEnabled.value = enabled
    }

    // The ride map's one-off events, from the status of the ongoing ride the server reports.
    // Each change of the ride, its status or its pay status sends one event: waiting for a driver,
    // the driver's stages, the trip, its end (again once an unpaid ride is paid) or its
    // cancellation; a ride that is gone resets the map to main.
    private val _mapEvent = MutableLiveData<ActionEvent<MapEvent>>()

    val mapEvent: LiveData<ActionEvent<MapEvent>> = _mapEvent

    // The (id, status, pay status) key of the ride the last event was sent for; null while no ride
    // is followed.
    private var mapEventRide: Triple<String?, RideStatus, PayStatus>? = null

    // Example: PICKUP gives ToDriverArriving, EXPIRED counts as a cancel, and FINISHED and
    // ERROR_PAYMENT both end the ride.
    private fun mapEventFor(ride: RideModel): MapEvent = when (ride.rideStatus) {
        RideStatus.WAITPAY,
        RideStatus.NOT_MATCHED,
        RideStatus.MATCHED,
        RideStatus.CONFIRMED,
        RideStatus.PENDING -> MapEvent.Pending(ride)
        RideStatus.ASSIGNED -> MapEvent.ToDriverAssigned
        RideStatus.PICKUP -> MapEvent.ToDriverArriving
        RideStatus.PICKUP_ARRIVED -> MapEvent.ToDriverArrived
        RideStatus.INUSE,
        RideStatus.INUSE_WITH_CANCEL_PENDING -> MapEvent.ToOnTrip
        RideStatus.FINISHED,
        RideStatus.ERROR_PAYMENT -> MapEvent.RideFinished(ride)
        RideStatus.DRIVER_CANCELED -> MapEvent.DriverCanceled(ride)
        RideStatus.USER_CANCELED,
        RideStatus.COMPANY_CANCELED,
        RideStatus.ACCIDENT_CANCELED,
        RideStatus.EXPIRED -> MapEvent.RideCanceled(ride)
        RideStatus.ERROR -> MapEvent.ShowError
    }

    init {
        viewModelScope.launch {
            rideResponse.collect { response ->
                // The ride the map follows: the unpaid ride first, else the ongoing one.
                val ride = response?.let { it.unpaid ?: it.ongoing }
                // When the followed ride disappears, ResetToMain is sent once; further empty
                // answers send nothing.
                if (ride == null) {
                    if (mapEventRide != null) {
                        mapEventRide = null
                        _mapEvent.value = ActionEvent(MapEvent.ResetToMain)
                    }
                    return@collect
                }
                // Example: ride r1 in PICKUP, then r1 in PICKUP_ARRIVED with the same pay status:
                // the key changes, so ToDriverArrived is sent once. Fetching the same answer again
                // sends nothing.
                val key = Triple(ride.id, ride.rideStatus, ride.payStatus)
                if (key != mapEventRide) {
                    mapEventRide = key
                    // The ride's places, its driver card and its status dialog follow each change
                    // of its state.
                    applyRide(ride)
                    // Setting rideStatusFlow restarts the fetch in the first init block and the
                    // dialog mapping in observeRideStatusState.
                    rideStatusFlow.value = ride
                    _mapEvent.value = ActionEvent(mapEventFor(ride))
                }
            }
        }
    }

    // Asks the server for the current ride; the answer replaces the one the map follows. A failed
    // request leaves it as it is and shows the error's message.
    fun refreshRide() {
        viewModelScope.launch {
            // executeSafely wraps failures as a Resource; Loading is ignored.
            when (val result = getCurrentRideUseCase.executeSafely(Unit)) {
                is Resource.Success -> rideResponse.value = result.data
                is Resource.DataResultError -> result.error?.message?.let { _toastMessages.emit(it) }
                else -> {}
            }
        }
    }

    // Messages for the map's toast, each shown once.
    private val _toastMessage = MutableLiveData<ActionEvent<String>>()

    val toastMessage: LiveData<ActionEvent<String>> = _toastMessage

    private fun setMessage(message: String) {
        _toastMessage.value = ActionEvent(message)
    }

    // The cash-on-delivery status of the ongoing ride, as its listener reports it. A cancel
    // or a rejection by the driver is confirmed for the ride the map holds; a change fetches the
    // ride again before it is confirmed.
    val driverLocationState = MutableSharedFlow<CodStatus>()

    fun getActiveRide(): RideModel? = getCurrentRide()

    suspend fun evaluateCodStatus(ride: RideModel, status: CodStatus) = confirmCodStatus(ride, status)

    fun applyCodStatus(status: CodStatus) = submitCodStatus(status)

    // A CodStatusHandler built for this view model is invoked for every status. observeCodStatus
    // adds a second collector, and each collector receives every status.
    init {
        viewModelScope.launch {
            val handler = CodStatusHandler(this@MapViewModel)
            driverLocationState.collect { handler(it) }
        }
    }

    // The ride is fetched again after a change of destination is cancelled, when a hidden
    // progress dialog lets the map refresh, after a proxy-phone lookup for a ride not yet under
    // way, and when a reservation's driver is on the way.
    fun refresh() = refreshRide()

    fun reloadRide() = refreshRide()

    fun refreshRideStatus() = refreshRide()

    // The booking's places and fleet as MapFragment reads them.
    fun pickup(): StateFlow<LocationInfoModel?> = getPickupFlow()

    fun waypoint(): StateFlow<LocationInfoModel?> = getWayPointFlow()

    fun destination(): StateFlow<LocationInfoModel?> = getDestinationFlow()

    // The same flag the location search is given as its student-fleet option.
    fun isStudentFleet(): Boolean = primaryOptionSelected || secondaryOptionSelected


    // The ride map's screen state under the names MapFragment and the location result read:
    // RideMainState and RideState2 both stand for the MapState that moveTo sets.
    fun isState(vararg states: RideMainState): Boolean =
        RideMainState.of(state.value).let { current -> current != null && states.any { it == current } }

    fun isInState(vararg states: RideState2): Boolean =
        RideState2.of(state.value).let { current -> states.any { it == current } }

    fun isSelectingLocation(): Boolean = state.value is MapState.LocationSelect

    // Starts at MainState, and the init below keeps it in step with state.
    private val _stateLiveData = MutableLiveData<RideState2>(RideState2.MainState)

    fun getStateLiveData(): LiveData<RideState2> = _stateLiveData

    // The last state RideStateUpdater moved to, and each change as (previous, current).
    var driverSession: RideState2 = RideState2.MainState

    val rideSession = MutableStateFlow<Pair<RideState2, RideState2>?>(null)

    fun rideStateChanges(): StateFlow<Pair<RideState2, RideState2>?> = rideSession.asStateFlow()

    val stateChangeLive = MutableLiveData<Pair<Any?, MapLayer>?>()

    // Sets the layer that isCurrentLayerIn compares against.
    fun updateRideState(layer: MapLayer) {
        _mapInfoLayer.value = layer
    }

    // state starts as null, so the first value posted is RideState2.of(null); each later moveTo
    // posts its mapping.
    init {
        viewModelScope.launch {
            state.collect { _stateLiveData.value = RideState2.of(it) }
        }
    }

    // The places of the booking as the order search sets and clears them.
    fun setPickup(place: SelectedPlace) = setPickUp(place)

    fun setWayPoint(place: SelectedPlace) {
        wayPointLocationFlow.value = locationOf(place)
    }

    fun clearPickup() {
        pickupLocationFlow.value = null
    }

    fun clearDestination() {
        destinationLocationFlow.value = null
    }

    // POI_REPORT changes nothing.
    fun updatePlaceText(searchPlaceType: SearchPlaceType, place: SelectedPlace) {
        when (searchPlaceType) {
            SearchPlaceType.PICKUP -> setPickUp(place)
            SearchPlaceType.WAY_POINT -> setWayPoint(place)
            SearchPlaceType.DESTINATION -> setDestination(place)
            SearchPlaceType.POI_REPORT -> {}
        }
    }

    fun searchMapEntry(
        entryPoint: LocationSelectResultContract.Parameter.SearchMap.EntryPoint,
        searchPlaceType: SearchPlaceType,
        location: LocationInfoModel?,
    ): LocationSelectResultContract.Parameter = buildSearchParameter(entryPoint, searchPlaceType, location)

    // Whether the booking has a waypoint field; without one the waypoint is dropped.
    private val _addWayPoint = MutableStateFlow(false)

    // Disabling hides the waypoint marker and clears the waypoint; enabling keeps any waypoint
    // already set.
    fun setAddWayPoint(enabled: Boolean) {
        _addWayPoint.value = enabled
        setWayPointEnabled(enabled)
        if (!enabled) clearWayPoint()
    }

    // A waypoint with no destination after it is the ride's last stop.
    private val waypointAsDestination: StateFlow<Boolean?> = combine(wayPointLocationFlow, destinationLocationFlow) { wayPoint, destination ->
        wayPoint != null && destination == null
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun waypointAsDestination(): StateFlow<Boolean?> = waypointAsDestination

    private var searchPlaceType: SearchPlaceType = SearchPlaceType.DESTINATION

    // Decides which place selectLocation writes; it is DESTINATION until changed.
    fun setSearchPlaceType(type: SearchPlaceType) {
        searchPlaceType = type
    }

    // While the rider searches on the map the pickup marker does not follow the camera.
    private val _mapSearching = MutableStateFlow(false)

    // Also sets the flag that isSearching returns.
    fun setMapSearching(searching: Boolean) {
        _mapSearching.value = searching
        isFareLoading = searching
    }

    private var pickupRestrictedAreaId: Long? = null

    fun setPickupRestrictedAreaId(restrictedAreaId: Long?) {
        pickupRestrictedAreaId = restrictedAreaId
    }

    // A pickup inside a restricted area is one of the area's own points and can't be moved.
    fun isPickupLocked(): Boolean = pickupRestrictedAreaId != null

    fun selectLocation(place: SelectedPlace) = updatePlaceText(searchPlaceType, place)

    // The map's camera and markers.
    private val _followingMyLocation = MutableLiveData(true)

    fun locationTrackingEnabled(): LiveData<Boolean> = _followingMyLocation

    fun setFollowingMyLocation(following: Boolean) {
        _followingMyLocation.value = following
    }

    private val _mapMovedByUser = MutableLiveData<Boolean>()

    fun mapMovedByUser(): MutableLiveData<Boolean> = _mapMovedByUser

    private val _myLocationRequests = MutableSharedFlow<Unit>()

    fun myLocationRequests(): SharedFlow<Unit> = _myLocationRequests.asSharedFlow()

    fun onCurrentLocationChanged(location: LocationInfoModel) {
        // The position is always kept as the latest one; bookingLaunch uses it when the booking
        // has no place of its own.
        currentLocation = location
        // The pickup starts at the rider's position until a place is chosen for it.
        if (pickupLocationFlow.value == null) {
            pickupLocationFlow.value = location
            // The my-location request is emitted only while the pickup is empty, that is on the
            // first fix or after reset has cleared it.
            viewModelScope.launch { _myLocationRequests.emit(Unit) }
        }
    }

    private val _nearbyDrivers = MutableStateFlow<List<NearByDriverResponse>>(emptyList())

    fun nearbyDrivers(): StateFlow<List<NearByDriverResponse>> = _nearbyDrivers.asStateFlow()

    private val _nearbyPlaces = MutableLiveData<List<LocationInfoModel>>()

    fun nearbyPlaces(): LiveData<List<LocationInfoModel>> = _nearbyPlaces

    /** A nearby search's answer: its drivers, and its places when the places were searched too. */
    fun onNearbyResult(result: app.ride.NearbyDriversAndPois.Result) {
        // Null drivers are dropped. A result without places keeps the places shown before.
        _nearbyDrivers.value = result.nearByDrivers.filterNotNull()
        result.nearByPois?.let { _nearbyPlaces.value = it }
    }

    // The booking's points in ride order, and the route drawn through them.
    private val _routeLocations = MutableStateFlow<List<TadaLatLng>?>(null)

    fun routeLocations(): StateFlow<List<TadaLatLng>?> = _routeLocations.asStateFlow()

    fun setRouteLocations(locations: List<TadaLatLng>?) {
        _routeLocations.value = locations
    }

    // Unset points are dropped, so [pickup, null, destination] gives two positions, in order.
    fun updateRoutePoints(points: List<LocationInfoModel?>) {
        _routeLocations.value = points.filterNotNull().map { it.toLatLng() }
    }

    private val _ridePoints = MutableStateFlow<List<LocationInfoModel?>>(emptyList())

    fun setRidePoints(points: List<LocationInfoModel?>) {
        _ridePoints.value = points
    }

    private val _route = MutableStateFlow<io.cyvenor.tada.rider.data.legacy.easiway.responses.GoogleRoute?>(null)

    // Published by loadRoute after a successful route request.
    fun route(): StateFlow<io.cyvenor.tada.rider.data.legacy.easiway.responses.GoogleRoute?> = _route.asStateFlow()

    // The pickup, waypoint and destination markers read the three route-point flows above: the
    // driver's leg, the first target point and the final destination.
    fun pickupRouteMarker(): StateFlow<RoutePoint?> = driverRoutePoint

    fun waypointRouteMarker(): StateFlow<RoutePoint?> = driverRidingRoutePoint

    fun destinationRouteMarker(): StateFlow<RoutePoint?> = driverToPickupPoint

    fun pickupStateFlow(): StateFlow<LocationInfoModel?> = getPickupFlow()

    // Electric cars are marked out when the region's config offers them.
    private val _evAvailable = MutableStateFlow(false)

    fun highlightElectricCars(): StateFlow<Boolean> = _evAvailable.asStateFlow()

    fun setLatestDriverLocation(location: LatestDriverLocationModel) {
        updateDriverLocation(location)
    }

    // The ride panel and its requests to MapActivity.
    private val _chatRequests = MutableSharedFlow<RideModel?>()

    val chatRequests: SharedFlow<RideModel?> = _chatRequests.asSharedFlow()

    private val _callDriverRequests = MutableSharedFlow<RideModel>()

    val callDriverRequests: SharedFlow<RideModel> = _callDriverRequests.asSharedFlow()

    private val _restrictedAreaRequests = MutableSharedFlow<app.ride2.MarkerType?>()

    val restrictedAreaRequests: SharedFlow<app.ride2.MarkerType?> = _restrictedAreaRequests.asSharedFlow()

    private val _hasUnreadMessage = MutableStateFlow(false)

    val hasUnreadMessage: StateFlow<Boolean> = _hasUnreadMessage.asStateFlow()

    fun onChatMessageReceived() {
        _hasUnreadMessage.value = true
    }

    // The driver card: the ride with its driver's rate and acceptance ratio, as looked up last.
    val driverCard: Flow<Triple<RideModel, Float?, Float?>>
        get() = getDriverCardResult().mapNotNull { it?.let { card -> Triple(card.ride, card.rate, card.acceptanceRatio) } }

    private val _holdingPaymentDismissals = MutableSharedFlow<Unit>()

    val holdingPaymentDismissals: SharedFlow<Unit> = _holdingPaymentDismissals.asSharedFlow()

    private val _orderProductRequests = MutableSharedFlow<Unit>()

    val orderProductRequests: SharedFlow<Unit> = _orderProductRequests.asSharedFlow()

    private val _changeOfDestinationRequests = MutableSharedFlow<String>()

    val changeOfDestinationRequests: SharedFlow<String> = _changeOfDestinationRequests.asSharedFlow()

    private val _mapResetRequests = MutableSharedFlow<Unit>()

    val mapResetRequests: SharedFlow<Unit> = _mapResetRequests.asSharedFlow()

    private val _appVersionChecks = MutableSharedFlow<Unit>()

    val appVersionChecks: SharedFlow<Unit> = _appVersionChecks.asSharedFlow()

    private val _screenNames = MutableSharedFlow<String>()

    val screenNames: SharedFlow<String> = _screenNames.asSharedFlow()

    private val _driverDialogEvent = MutableLiveData<DriverDialogEvent>()

    val driverDialogEvent: LiveData<DriverDialogEvent> = _driverDialogEvent

    private val _linkEvent = MutableLiveData<LinkEvent>()

    val linkEvent: LiveData<LinkEvent> = _linkEvent

    private val _rideHint = MutableLiveData<RideHint>()

    val rideHint: LiveData<RideHint> = _rideHint

    private val _pickupMarkerEnabled = MutableLiveData(true)

    val pickupMarkerEnabled: LiveData<Boolean> = _pickupMarkerEnabled

    private val _destinationMarkerEnabled = MutableStateFlow(true)

    val destinationMarkerEnabled: StateFlow<Boolean> = _destinationMarkerEnabled.asStateFlow()

    // The markers' labels and the ride panel's parts show while no ride is under way, or while the
    // ride's own panel is up.
    val destinationMarkerVisible: StateFlow<Boolean> = destinationLocationFlow
        .map { it != null }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // A BehaviorSubject, so a new subscriber gets the latest visibility at once; the init below
    // feeds it from panelRide.
    private val _rideBottomBarVisible = BehaviorSubject.createDefault(false)

    val rideBottomBarVisible: io.reactivex.Observable<Boolean> = _rideBottomBarVisible

    // Example: a ride whose status code is below INUSE's shows the hint, and a null ride hides it.
    val rideHintVisible: StateFlow<Boolean> = panelRide
        .map { it != null && it.rideStatus.code < RideStatus.INUSE.code }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val showMeterButtonEnabled: StateFlow<Boolean> = panelRide
        .map { it?.rideType == RideType.APP_METER_RIDE }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val ridePaymentMethod: StateFlow<payment3.PaymentMethod2?> = panelRide
        .map { it?.paymentMethod }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Emits true while a ride is shown and false otherwise.
    init {
        viewModelScope.launch {
            panelRide.collect { _rideBottomBarVisible.onNext(it != null) }
        }
    }

    // The driver's stages, the ride's end and its cancellation.
    fun loadDriverArrival(ride: RideModel) {
        fetchDriverCardInfo(ride)
        loadRideEta(ride)
    }

    // The arrival notice is shown once for each ride.
    fun notifyDriverArrived(ride: RideModel) {
        // The subtitle joins the name and plate with a middle dot and skips a missing one, so a
        // ride with only a plate shows the plate alone.
        val driver = ride.driverInfo
        _driverDialogEvent.value = DriverDialogEvent.DriverNotice(
            ride.id,
            resourceProvider.getString(R.string.map_driver_arrived),
            listOfNotNull(driver?.name, driver?.carPlate).joinToString(" · "),
            driver?.profilePicture,
            null,
            driver?.carMakerModel,
        )
    }

    // Stops the 30-second poll and the location subscription, and clears the driver marker's
    // position.
    fun stopDriverTracking() {
        stopPolling()
        disposeLocationSubscription()
        driverLocation.value = null
    }

    fun stopTracking() = stopDriverTracking()

    private var rideFinished = false

    // Only true stops tracking; false just records the flag.
    fun setRideFinished(finished: Boolean) {
        rideFinished = finished
        if (finished) stopDriverTracking()
    }

    // An unpaid ride is handed on for its payment to be settled.
    private val _unpaid = MutableSharedFlow<RideModel>()

    val unpaid: SharedFlow<RideModel> = _unpaid.asSharedFlow()

    fun handlePaymentError(ride: RideModel) {
        viewModelScope.launch { _unpaid.emit(ride) }
    }

    fun onRideCanceled(cancelType: CancelType, ride: RideModel?) = cancelRide(cancelType, ride)

    // Clears the booking first, then asks the screen to reset its map.
    fun resetBooking() {
        reset()
        viewModelScope.launch { _mapResetRequests.emit(Unit) }
    }

    // The change of destination the driver asks the rider to confirm.
    fun onChangeOfDestinationResult(canceledByUser: Boolean) {
        // A cancel by the rider sends the cancel request, which reloads the ride on success;
        // otherwise the ride is reloaded directly.
        if (canceledByUser) cancelChangeOfDestination() else refresh()
    }

    fun onDestinationChangeConfirmed() {
        // This needs a current ride id, which is then emitted on changeOfDestinationRequests.
        val rideId = getCurrentRide()?.id ?: return
        viewModelScope.launch { _changeOfDestinationRequests.emit(rideId) }
    }

    private val _codStatusChanges = MutableSharedFlow<Pair<RideModel, CodStatus>>()

    val codStatusChanges: SharedFlow<Pair<RideModel, CodStatus>> = _codStatusChanges.asSharedFlow()

    private var codStatusJob: Job? = null

    // Each status the ride's listener reports is handed to MapActivity with the ride it is for.
    fun observeCodStatus() {
        // An earlier collection is cancelled first, so repeated calls keep only one. A status that
        // arrives with no current ride is dropped.
        codStatusJob?.cancel()
        codStatusJob = viewModelScope.launch {
            driverLocationState.collect { status ->
                getCurrentRide()?.let { _codStatusChanges.emit(it to status) }
            }
        }
    }

    // Fetches the ride first and then confirms CANCELED, which confirmCodStatus skips once
    // setPendingFlag(true) has been called.
    fun cancelCodRequest() = submitCodStatus(CodStatus.CANCELED)

    fun acknowledgeCodStatus(ride: RideModel, status: CodStatus) {
        viewModelScope.launch { confirmCodStatus(ride, status) }
    }

    // The screen's lifecycle.
    private var inBackground = false

    private var locationAvailable = false

    fun setInBackground(background: Boolean) {
        inBackground = background
    }

    fun onAppResumed() = refreshRide()

    fun onResumed(locationPermissionGranted: Boolean, gpsEnabled: Boolean) {
        // Location counts as usable only with both the permission and GPS on; the ride is reloaded
        // unless the app is in the background.
        locationAvailable = locationPermissionGranted && gpsEnabled
        if (!inBackground) refreshRide()
    }

    private val _inboxModals = MutableSharedFlow<List<InboxDetailModel>>()

    val inboxModals: SharedFlow<List<InboxDetailModel>> = _inboxModals.asSharedFlow()

    // The inbox's actionable modals are shown once: after the first is dismissed or acted on they
    // are not offered again by this screen.
    private var inboxShown = false

    fun markInboxShown() {
        inboxShown = true
    }

    fun observeInbox() {
        // The push and chat listeners are added on every call, even after the modals were shown.
        // The modals are fetched only until markInboxShown is called, and a mark that lands during
        // the fetch also suppresses them.
        observePushMessage()
        observeSendBirdMessages()
        if (inboxShown) return
        safeLaunch(viewModelScope) {
            val modals = getActionableModalsUseCase(Unit)
            if (modals.isNotEmpty() && !inboxShown) _inboxModals.emit(modals)
        }
    }

    fun loadIdleData() {
        // The maintenance check and the config load run independently, and neither waits for the
        // other.
        checkMaintenance()
        loadAvailableConfig()
    }

    // These names all run the same idle load, and the two below them the same ride listeners.
    fun loadInitialData() = loadIdleData()

    fun onIdleScreenShown() = loadIdleData()

    fun startObserving() = observeRideEvents()

    fun onIdleScreenReady() = observeRideEvents()

    // The booking's product and the rider's note.
    private var noteToDriver: String? = null

    fun setNoteToDriver(note: String?) {
        noteToDriver = note
    }

    private var bookedCarType: CarType? = null

    fun setBookedCarType(carType: CarType?) {
        bookedCarType = carType
    }

    private var carType: CarType? = null

    fun setCarType(carType: CarType?) {
        this.carType = carType
    }

    fun setProduct(product: ProductModel) = onProductSelected(product)

    fun setProductType(type: ProductType?) = setSelectedProductType(type)

    // The product screen returns the legacy product and its ServiceType; both carry the same
    // serialized fields and type values as the model this view model keeps.
    fun setProduct(product: LegacyProductModel) =
        setProduct(Gson().let { it.fromJson(it.toJson(product), ProductModel::class.java) })

    // A null or unknown code matches no ProductType, so the type is cleared to null.
    fun setProductType(type: ServiceType?) =
        setProductType(ProductType.values().firstOrNull { it.value == type?.code })

    // The location screen takes the selected product in its legacy form.
    private fun getSelectedProduct(): StateFlow<LegacyProductModel?> =
        MutableStateFlow(selectedProductState.value?.let { Gson().let { gson -> gson.fromJson(gson.toJson(it), LegacyProductModel::class.java) } })

    // The app meter of a metered taxi ride.
    private val _meterOpen = MutableStateFlow(false)

    fun openMeter() {
        _meterOpen.value = true
    }

    // The meter panel's actions reuse the ride's meter helpers. Starting computes meter mode, and
    // the fare, route and info actions fill the price, distance and discount texts.
    fun startMeter() = updateMeterState(false)

    fun loadMeterFare() = updatePrice()

    fun loadMeterRoute() = updateDistance()

    fun loadMeterInfo() = applyCoupon()

    // Sharing the ride's live location.
    private val _liveLocationShare = MutableStateFlow(LiveLocationButtonState(LocationSharingState.DISABLED))

    val liveLocationShare: LiveLocationButtonState
        get() = _liveLocationShare.value

    val liveLocationButtonState: StateFlow<LiveLocationButtonState> = _liveLocationShare.asStateFlow()

    // Read by the polling checks: while sharing, status polling runs whatever stage the ride is
    // in.
    val isLiveLocationShared: Boolean
        get() = _liveLocationShare.value.status == LocationSharingState.ENABLED

    var liveLocationStartedAt: DateTime? = null
        private set

    var liveLocationEndsAt: DateTime? = null
        private set

    private val _liveLocationMessageHidden = MutableStateFlow(false)

    val liveLocationMessageHidden: StateFlow<Boolean> = _liveLocationMessageHidden.asStateFlow()

    fun setLiveLocationMessageHiddenAt(time: DateTime) {
        // Hides the message and also stores the read time in the preferences.
        _liveLocationMessageHidden.value = true
        preference.latestReadLiveLocationMessageTime = time
    }

    fun setLiveLocationSharing(enabled: Boolean, target: LiveLocationTarget) {
        _liveLocationShare.value = LiveLocationButtonState(
            if (enabled) LocationSharingState.ENABLED else LocationSharingState.DISABLED
        )
        // While shared, the rider's position is sent for the ride at each poll.
        if (enabled) {
            // Enabling stamps the start time and clears the end. The 5-second poll starts if a
            // current ride id exists, since isPollingEnabled is now true.
            liveLocationStartedAt = DateTime.now()
            liveLocationEndsAt = null
            startRideStatusPolling()
        } else {
            // Disabling stamps the end time and stops the 5-second poll; the 30-second poll is
            // left running.
            liveLocationEndsAt = DateTime.now()
            rideStatusDisposable?.dispose()
        }
    }

    // The banner offering to share the trip shows while a ride is under way and nothing is shared.
    val shareTripBannerVisible: StateFlow<Boolean> = combine(panelRide, _liveLocationShare) { ride, share ->
        ride != null && ride.rideStatus == RideStatus.INUSE && share.status != LocationSharingState.ENABLED
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun onShareTripBannerClicked() {
        // Sharing is turned on before the link is fetched, so it stays on when no ride id exists
        // or the link request fails.
        setLiveLocationSharing(true, LiveLocationTarget.Ride)
        // The ride's link goes to the app the rider shares it with, as the ride detail's Share sends it.
        val rideId = currentRide?.id ?: return
        viewModelScope.launch {
            val outcome = getRideShareLinkUseCase(GetRideShareLinkUseCase.Param(rideId))
            // Only a BookingOutcome.Success posts the share text.
            if (outcome is BookingOutcome.Success) _linkEvent.value = LinkEvent.ShareText(outcome.data.url)
        }
    }


    // The session the map keeps of the ride repository: whether the map is ready, the ride
    // time chosen, the toll fee text, auto refresh and the last chat message seen.
    private var rideTime: DateTime? = null

    private var searchQuery: String? = null

    private var autoRefresh = false

    private var lastMessageId: Long? = null

    // The session extensions from here to getLastRideTimestamp keep their values in this view
    // model's own fields rather than in the repository.
    private fun RideRepository.isMapReady(): Boolean = this@MapViewModel.isMapReady

    // With no time set, the current time is read at each call.
    private fun RideRepository.getRideTime(): DateTime = rideTime ?: DateTime.now()

    private fun RideRepository.setRideTime(time: DateTime?) {
        rideTime = time
    }

    private fun RideRepository.setSearchQuery(query: String?) {
        searchQuery = query
    }

    private fun RideRepository.setAutoRefresh(flag: Boolean) {
        autoRefresh = flag
    }

    private fun RideRepository.setLastMessageId(messageId: Long?) {
        lastMessageId = messageId
    }

    private fun getLastRideTimestamp(): Long? = lastMessageId

    private fun RideRepository.hasActiveRide(): Boolean = rideResponse.value?.ongoing != null

    // Setting the active ride id and clearing both go through setOngoingRideId; clear passes null.
    private fun RideRepository.setActiveRideId(rideId: String?) = setOngoingRideId(rideId)

    private fun RideRepository.pushMessages() = observePushMessages()

    private fun RideRepository.sendBirdMessages() = observeSendBirdMessage()

    // The phone number is copied into the legacy param type for the call-history request.
    private fun RideRepository.sendRideCall(rideId: String, param: PhoneNumberParam) =
        rideCallHistory(rideId, CallPhoneNumberParam(param.phoneNumber))

    // The ride updates the first init block follows are the values of rideStatusFlow.
    private fun RideRepository.observeRideUpdates(): Flow<Any?> = rideStatusFlow

    private fun RideRepository.clear() = setOngoingRideId(null)

    // The current ride as the server answers it; loading and failed answers pass as they are.
    private fun RideRepository.observeRideResponse(): io.reactivex.Observable<Resource<GetRideResponse>> =
        fetchCurrentRide().flatMap { resource ->
            if (resource is app.resource2.Resource.SuccessState<*>) {
                // Only a SuccessState goes on, re-wrapped as Resource.Success of its data. Any
                // other state maps to an empty Observable and emits nothing.
                io.reactivex.Observable.just<Resource<GetRideResponse>>(Resource.Success(resource.dataModel as GetRideResponse))
            } else {
                io.reactivex.Observable.empty()
            }
        }

    // The ride the listeners follow: the unpaid ride first, else the ongoing one.
    private val GetRideResponse.ride: RideModel?
        get() = unpaid ?: ongoing

    // getPosition may give null, which makes the listener fall back to the assigned point.
    private val FireBaseRide.DriverPosition.position: DriverLocationModel?
        get() = getPosition()

    // The names under which the listeners write driverLocation and _payStatus.
    private val driverPositionLiveData: MutableLiveData<DriverLocationModel>
        get() = driverLocation

    private val orderStatusLiveData: MutableLiveData<PayStatus>
        get() = _payStatus

    // Without a live position the driver is shown at the point he was assigned from.
    private fun onDriverPositionMissing() = syncAssignedDriverLocation()

    // The banner telling of a changed road shows once for each ride whose route changed.
    private val _showChangingRoad = MutableStateFlow(false)

    val showChangingRoad: StateFlow<Boolean> = _showChangingRoad.asStateFlow()

    // Sets the banner flag. When it shows, the ride id is stored so that the same ride doesn't
    // show it again.
    private fun getPublishItemCoroutineUseCase(item: ShowChangingRoad) {
        _showChangingRoad.value = item.show
        if (item.show) addressResolver.setLastChangedRouteRideId(item.request.rideId)
    }

    // Invokes the emitter, which holds this view model and the status.
    private suspend fun getCodBottomSheetItemUseCase(emitter: CodUiModelWrapper) = emitter()

    // The app meter's fare and time, as the ride's meter listener reports them.
    val rideInfoState = MutableStateFlow(MeterRideInfo())

    // Runs FareFormatUpdate with this view model and the meter state.
    private suspend fun getMeterRideItemUseCase(state: FireBaseRide.MeterRideState) = FareFormatUpdate(this, state)()

    // The selected payment method as the booking reads it: the one the rider chose last.
    private val PayRepository.paymentMethodFlow: Flow<PaymentMethod>
        get() = kotlinx.coroutines.flow.flow {
            // Emits only when a local selection exists, and records its option id first, so
            // getSelectedPaymentId is non-null only after a collector has read a selection. An id
            // that isn't a number is stored as null.
            getLocalSelection()?.let {
                selectedPaymentOptionId = it.id.toLongOrNull()
                emit(PaymentMethod.Others(PaymentMethods.fromValue(it.paymentMethod.code)))
            }
        }

    // The id of the payment option the flow above read last.
    @Volatile
    private var selectedPaymentOptionId: Long? = null

    private fun PayRepository.getSelectedPaymentId(): Long? = selectedPaymentOptionId

    // A null or corporate method is never selectable.
    private fun PaymentMethods?.isSelectable(): Boolean = this != null && isNotCorporate()

    // Ignores its receiver: any ProductModel? that asks for a flow gets selectedProductState.
    private fun ProductModel?.asFlow(): StateFlow<ProductModel?> = selectedProductState

    // Identity: lets a nullable product be read as .value.
    private val ProductModel?.value: ProductModel?
        get() = this


    // Use cases run the way the lines above call them: invoked, or executed, each answer
    // wrapped as a Resource.
    private suspend operator fun <P, R> BaseUseCase<P, R>.invoke(input: P): Resource<R> = executeSafely(input)

    // A use case run for its answer wrapped as a Resource, as the lines reading these accessors
    // take it.
    private class ResourceCall<P, R>(private val useCase: BaseUseCase<P, R>) {
        // Each call runs the wrapped use case's executeSafely.
        suspend fun execute(input: P): Resource<R> = useCase.executeSafely(input)
    }

    // The helpers taking a MapViewModel wrap its use cases and flows in the shapes the callers
    // above use. RefreshUseCase, RideLocationUseCase and GetCouponDetailUseCase are built anew on
    // each call around the injected use case.
    private fun getCurrentRideUseCase(viewModel: MapViewModel): ResourceCall<Unit, GetRideResponse> = ResourceCall(viewModel.getCurrentRideUseCase)

    private fun getCancelFlow(viewModel: MapViewModel): MutableStateFlow<Any?> = viewModel.cancelFlow

    private val getCancelFlow: MutableStateFlow<Any?>
        get() = cancelFlow

    private fun getPreference(viewModel: MapViewModel): RidePreference = viewModel.addressResolver

    private fun getRideMapper(viewModel: MapViewModel): ResourceProvider = viewModel.resourceProvider

    val rideMapper: ResourceProvider
        get() = resourceProvider

    // The meter panel of a metered ride.
    val meterFareState = MutableStateFlow(MeterFareState())

    // The meter panel's state. updateMeterState, applyCoupon, updateDistance and updatePrice each
    // copy one field into it.
    private fun getFareState(viewModel: MapViewModel): MutableStateFlow<MeterFareState> = viewModel.meterFareState

    private fun getLocationStore(viewModel: MapViewModel): RideLocationUseCase = RideLocationUseCase(viewModel.getRideUseCase)

    // priceFlow was created as MutableSharedFlow<Any?> in its init, so this unchecked cast matches
    // the object's real type.
    @Suppress("UNCHECKED_CAST")
    private fun getPriceFlow(viewModel: MapViewModel): MutableSharedFlow<Any?> = viewModel.priceFlow as MutableSharedFlow<Any?>

    private fun getOrderRepository(viewModel: MapViewModel): RefreshUseCase = RefreshUseCase(viewModel.getCurrentRideUseCase)

    // The current ride's id, or null without a ride.
    private fun getRideLoader(viewModel: MapViewModel): String? = viewModel.getCurrentRide()?.id

    private fun getDriverLocationFlow2(viewModel: MapViewModel): MutableSharedFlow<Any?> = viewModel.driverLocationFlow2

    private fun getPaymentUseCase(viewModel: MapViewModel): GetCouponDetailUseCase = GetCouponDetailUseCase(viewModel.getCouponDetailUseCase)

    private fun getSafetyUseCase(viewModel: MapViewModel): ResourceCall<SafetyInfoParam, String> = ResourceCall(viewModel.getHelpCenterUriUseCase)

    // The safety page of the ride, opened from the map.
    private val safetyLiveData = MutableLiveData<Event<MapAction>>()

    fun getSafetyPage(): LiveData<Event<MapAction>> = safetyLiveData

    private fun getSafetyLiveData(viewModel: MapViewModel): MutableLiveData<Event<MapAction>> = viewModel.safetyLiveData

    // Both names give the injected location client.
    private val locationProvider: LocationProviderClient
        get() = fusedLocationProviderClient

    private val locationStore: LocationProviderClient
        get() = fusedLocationProviderClient

    // A LocationObservingUseCase owned by this view model.
    private val startLocationObservingUseCase = LocationObservingUseCase()

    private val getPickupSearchFlow: MutableStateFlow<MainEvent?>
        get() = pickupSearchFlow

    // The ride, read where the lines above name it as a value.
    private val currentRide: RideModel?
        @JvmName("currentRideValue") get() = getCurrentRide()

    private fun fetchRide(id: String, onResult: (RideModel?) -> Unit) = fetchRideByKey(id, onResult)

    private fun loadCurrentRide() = refreshRide()

    // The ride status is followed once the fields below the first init block are set.
    private fun initState() {
        viewModelScope.launch {
            yield()
            observeRideStatusState()
        }
    }

    private fun showTuktukArranged() = showCutOffAlert()

    private suspend fun confirmCod(ride: RideModel, status: CodStatus) = confirmCodStatus(ride, status)

    // Drops a null location, so onResolved is never called with null.
    private fun resolveLocation(place: SelectedPlace, onResolved: (LocationInfoModel) -> Unit) =
        resolvePlace(place) { it?.let(onResolved) }

    private fun startPolling() = startRideStatusPolling()

    private fun LocationInfoModel?.hasPickup(): Boolean = this != null

    // Routes hide while the map is focused on something else.
    private fun isRouteHidden(state: MapFocusState): Boolean = state != MapFocusState.None

    private val driverLocationLiveData: LiveData<DriverLocationModel>
        get() = driverLocation

    // Only the ongoing ride counts, so an unpaid ride never tracks the driver.
    private fun isDriverTracking(): Boolean = rideResponse.value?.ongoing?.rideStatus in listOf(
        RideStatus.ASSIGNED,
        RideStatus.PICKUP,
        RideStatus.PICKUP_ARRIVED,
        RideStatus.INUSE,
        RideStatus.INUSE_WITH_CANCEL_PENDING,
    )

    // The dialog statuses the handler above names, as the server's ride statuses.
    private val OrderStatus.Companion.RIDE_QUOTE: RideStatus get() = RideStatus.ASSIGNED
    private val OrderStatus.Companion.SEARCHING_FOR_DRIVER: RideStatus get() = RideStatus.PENDING
    private val OrderStatus.Companion.DRIVER_ARRIVED: RideStatus get() = RideStatus.PICKUP_ARRIVED
    private val OrderStatus.Companion.ON_TRIP: RideStatus get() = RideStatus.INUSE
    private val OrderStatus.Companion.COMPLETED: RideStatus get() = RideStatus.FINISHED
    private val OrderStatus.Companion.CANCELED: RideStatus get() = RideStatus.USER_CANCELED
    private val OrderStatus.Companion.NO_DRIVER_FOUND: RideStatus get() = RideStatus.NOT_MATCHED
    // COMPLETED and FEEDBACK_REQUIRED both stand for FINISHED here.
    private val OrderStatus.Companion.FEEDBACK_REQUIRED: RideStatus get() = RideStatus.FINISHED

    // The waiting fee of a region, and what it tells the rider, one notice at a time.
    private suspend fun resolvePayRideUseCase(region: Region?): WaitingFeeState = resolveRegion(region)

    // Each waiting-fee text is posted as a one-shot Event, and the text may be null.
    private val payResultLiveData = MutableLiveData<Event<String?>>()

    fun getWaitingFeeNotice(): LiveData<Event<String?>> = payResultLiveData

    // Forwards to the shared library's badge-text function, with the receiver as the discount
    // type.
    private fun DiscountType?.getDiscountBadgeText(discount: Double?, currency: String, appliedLabel: String): String? =
        com.prisania.easiway.ewsharedlibrary.Models.Responses.getDiscountBadgeText(this, discount, currency, appliedLabel)

    // Currency2's code and symbol, read as properties.
    private val Currency2.code: String
        get() = code()

    private val Currency2.symbol: String
        get() = symbol()

    // A ride the map shows after a cancel: rebooked from, when the cancel allows it.
    private fun updateRide(ride: RideModel? = null, type: CancelType? = null) {
        // A ride posts to rideLiveData and a cancel type rebuilds the booking; one call may do
        // both.
        ride?.let { rideLiveData.value = it }
        type?.let { buildBookingParam(cancelType = it) }
    }

    // A plain launch in the given scope.
    private fun launchInScope(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) = scope.launch(block = block)


    private suspend fun updateUseCase(param: Unit) = refreshRide()

    private val vehicleNoticeFlow = MutableSharedFlow<VehicleNotice>()

    val vehicleNotices: SharedFlow<VehicleNotice> = vehicleNoticeFlow.asSharedFlow()

    // The vehicle the ongoing ride's driver came with.
    private suspend fun getVehicleTypeUseCase(param: Unit): Resource<VehicleType> =
        when (val result = getOngoingDriverCarTypeUseCase.executeSafely(Unit)) {
            is Resource.Success -> when (result.data) {
                // Only these three car types map to vehicle types. Any other becomes a
                // DataResultError, for which updateVehicleType emits no notice.
                CarType.TukTuk -> Resource.Success(VehicleType.TukTuk)
                CarType.OnionTukTuk -> Resource.Success(VehicleType.OnionTukTuk)
                CarType.Remorque -> Resource.Success(VehicleType.Remorque)
                else -> Resource.DataResultError()
            }
            is Resource.DataResultError -> Resource.DataResultError(result.data)
            // Loading passes through and likewise gives no notice.
            Resource.Loading -> Resource.Loading
        }

    private val unratedRideLiveData = MutableLiveData<Event<RideModel>>()

    fun getUnratedRide(): LiveData<Event<RideModel>> = unratedRideLiveData

    // Clears the per-product fares and the stored polylines.
    private fun clearRideCache() {
        fareByProduct = null
        fareMap = emptyMap()
        polylineHashMap.clear()
    }

    private fun Preference.setDriverLocation(location: LatestDriverLocationModel?) {
        latestDriverLocation = location
    }

    private fun Preference.getRegionModel(): RegionModel? = regionModel

    private val mapScreenState = MutableSharedFlow<MapScreenState>()

    val mapScreenStates: SharedFlow<MapScreenState> = mapScreenState.asSharedFlow()

    // Runs the deep link's booking-location load with this view model.
    private suspend fun loadDeepLinkRide(deepLinkRideInfo: DeepLinkRideInfo) = LoadBookingLocationCoroutine(deepLinkRideInfo, this).run()

    private fun checkReservation() = checkReservationAvailability()

    // Both names write _evAvailable, which highlightElectricCars exposes.
    private val evAvailableLiveData: MutableStateFlow<Boolean>
        get() = _evAvailable

    private val evAvailableState: MutableStateFlow<Boolean>
        get() = _evAvailable

    // Set by selectPlace once the place resolves.
    private val selectedPlaceFlow = MutableStateFlow<LocationInfoModel?>(null)

    fun getSelectedPlace(): StateFlow<LocationInfoModel?> = selectedPlaceFlow.asStateFlow()

    private suspend fun refreshUseCase(param: Unit) = refreshRide()

    // fetchRideDetails posts every successful answer here.
    private val checkReservationEvent = MutableLiveData<Event<GetRideResponse>>()

    fun getReservationEvent(): LiveData<Event<GetRideResponse>> = checkReservationEvent

    private val pushMessageEvent = MutableLiveData<Event<MyRemoteMessage>>()

    fun getPushMessage(): LiveData<Event<MyRemoteMessage>> = pushMessageEvent

    private val sendBirdMessageEvent = MutableLiveData<Event<SendBirdDataModel>>()

    fun getSendBirdMessage(): LiveData<Event<SendBirdDataModel>> = sendBirdMessageEvent

    private val maintenanceEvent = MutableLiveData<Event<FirebaseMaintenanceModel>>()

    fun getMaintenance(): LiveData<Event<FirebaseMaintenanceModel>> = maintenanceEvent

    private fun setSearching(searching: Boolean) {
        isFareLoading = searching
    }

    // Built around bookingRepository at each access.
    private val updateCodStatusUseCase: UpdateCodStatusUseCase
        get() = UpdateCodStatusUseCase(bookingRepository)

    private val priceVisibility: PriceVisibility
        get() = analyticsTracker

    private val bookingInfoMapper: BookingInfoDomainToDataMapper
        get() = bookingInfoDomainToDataMapper


    // The payment method the booking takes: the one the rider selected last.
    private val selectedPaymentMethodState: StateFlow<PaymentMethod?> =
        selectedPaymentMethod.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // Only latitude and longitude are carried over; the heading is dropped.
    private fun DriverLocationModel.toLatLng(): TadaLatLng = TadaLatLng(latitude, longitude)

    // The driver card of the ride, once loaded.
    private val bottomSheetFlow = MutableStateFlow<GetDriverCardInfoUseCase.Result?>(null)

    fun getDriverCardResult(): StateFlow<GetDriverCardInfoUseCase.Result?> = bottomSheetFlow.asStateFlow()

    // Runs the driver-card lookup with today's date in LocalDate's default string form. A failure
    // keeps the previous card.
    private suspend operator fun GetDriverCardInfoUseCase.invoke(ride: RideModel) {
        val result = executeSafely(GetDriverCardInfoUseCase.Param(isTadaApp = true, ride = ride, date = LocalDate().toString()))
        if (result is Resource.Success) bottomSheetFlow.value = result.data
    }

    // Null for anything other than Success.
    private fun <T> Resource<T>.getOrNull(): T? = (this as? Resource.Success)?.data

    private fun clearSelection() {
        selectedItemLiveData.value = null
    }

    // Looks up the polled ride by id and calls back only on success.
    private fun refreshRide(rideId: String, onResult: (RideModel?) -> Unit) = fetchRideByKey(rideId, onResult)

    // The first place the booking asks for: its pick-up, as the map's own home-entry search does.
    private fun buildLocationParameter(
        entryPoint: LocationSelectResultContract.Parameter.SearchMap.EntryPoint,
    ): LocationSelectResultContract.Parameter =
        buildSearchParameter(entryPoint, SearchPlaceType.PICKUP, getPickupFlow().value)

    // Resolves the country string through Region.fromCode; buildBookingParam treats a null result
    // as not Cambodia.
    private fun Region.Companion.fromCountry(country: String): Region? = fromCode(country)

    private suspend fun freshInvoke() = refreshRide()

    // Auto refresh or live-location sharing is enough for status polling to run.
    private fun isPollingEnabled(): Boolean = autoRefresh || isLiveLocationShared

    // Makes the polled ride the active ride, so a later start or resume polls it.
    private fun prepareRidePolling(rideId: String) = setActiveRideId(rideId)

    private fun getSearchFlow(): StateFlow<GetRideResponse?> = rideResponse

    private val mapRefreshFlow = MutableSharedFlow<MapUiEvent>()

    val mapRefreshEvents: SharedFlow<MapUiEvent> = mapRefreshFlow.asSharedFlow()

    // Built around changeInsiderIdUseCase at each access.
    private val updateInsiderIdUseCase: UpdateInsiderIdUseCase
        get() = UpdateInsiderIdUseCase(changeInsiderIdUseCase)


    private val getDriverCardInfoUseCase: GetDriverCardInfoUseCase
        get() = getDriverInfoUseCase

    // Logs a fixed event name through the injected logger.
    private fun Logger.logEmergencyCall() = log("emergency number shown")

    // Members the collectors split out of MapActivity read.
    // The emergency menu of the ride map: shown while requested, closed by its close or cancel.
    private val _contentState = MutableStateFlow<MainCallbacks>(MainCallbacks.MainCallbacksNone.INSTANCE)

    val contentState: StateFlow<MainCallbacks> = _contentState.asStateFlow()

    // Opening shows the menu (Empty); cancel and dismiss both hide it (None).
    fun openEmergencyMenu() {
        _contentState.value = MainCallbacks.MainCallbacksEmpty.INSTANCE
    }

    fun retry() = refreshRide()

    fun reload() = refreshRide()

    fun cancel() {
        _contentState.value = MainCallbacks.MainCallbacksNone.INSTANCE
    }

    fun dismiss() {
        _contentState.value = MainCallbacks.MainCallbacksNone.INSTANCE
    }

    // The share-ride panel: shown while a ride is under way.
    val composeContent: StateFlow<MainListeners> = rideResponse
        .map { if (it?.ongoing != null) MainListeners.MainListenersEmpty.INSTANCE else MainListeners.MainListenersNone.INSTANCE }
        .stateIn(viewModelScope, SharingStarted.Eagerly, MainListeners.MainListenersNone.INSTANCE)

    // Whether the driver's chat channel is being opened, and whether the map was centred on it.
    val driverChannelState = MutableStateFlow(false)

    var mapCentered = false

    fun updateRideId(rideId: String?) = setActiveRideId(rideId)

    // The same stream as toastMessages.
    val errorMessages: SharedFlow<String>
        get() = toastMessages

    fun resetMapMode() {
        currentMapMode = null
    }

    fun resetDriverLocation() {
        driverLocation.value = null
    }

    // Exposes the mutable answer itself, so writing it drives the map events just as a fetch does.
    val rideResponseState: MutableStateFlow<GetRideResponse?>
        get() = rideResponse

    fun applyRideModel(ride: RideModel) = applyRide(ride)

    // The proxy number found for calling the driver.
    val pendingRideState = MutableSharedFlow<GetProxyPhoneUseCase.ProxyPhoneResult>()

    // Stops tracking, then sends RideFinished directly, without going through the rideResponse key
    // check.
    fun handleFinishedRide(ride: RideModel) {
        setRideFinished(true)
        _mapEvent.value = ActionEvent(MapEvent.RideFinished(ride))
    }

    // Calls back only with a non-null ride from a successful lookup.
    fun fetchRideDetail(rideId: String, onResult: (RideModel) -> Unit) = fetchRideByKey(rideId) { it?.let(onResult) }

    // Clears dialogState to null, so its observers receive null rather than an Event.
    fun dismissDialog() {
        dialogState.value = null
    }

    // A signal that the map's navigation (its menu) is to give way to what follows.
    private fun emitNavigation() {
        // Emitted from a coroutine, so the caller goes on before collectors receive it.
        viewModelScope.launch { _navigationEvent.emit(Unit) }
    }

    fun getNavigationEvent(): SharedFlow<Any> = navigationEvent

    // The screen state MapFragment reads and the ride's stage the polling follows, once the
    // flows they come from are set.
    init {
        rideState = state.map { RideMainState.of(it) }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
        // Example: PENDING maps to Requested, PICKUP to Accepted and PICKUP_ARRIVED to Arrived.
        // INUSE, and an answer holding only an unpaid ride, give null, so startRideStatusPolling
        // polls those only while location is shared.
        rideStatus = rideResponse.map { response ->
            when (response?.ongoing?.rideStatus) {
                RideStatus.WAITPAY,
                RideStatus.NOT_MATCHED,
                RideStatus.MATCHED,
                RideStatus.CONFIRMED,
                RideStatus.PENDING -> MapRideState.Requested
                RideStatus.ASSIGNED,
                RideStatus.PICKUP -> MapRideState.Accepted
                RideStatus.PICKUP_ARRIVED -> MapRideState.Arrived
                else -> null
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
    }

    // A booking handed in from outside (a deep link's places) opens the booking with it.
    fun showBooking(info: BookingInfo) = buildBookingParam(bookingOrder = info)

    fun cancelRide(cancelType: CancelType) = cancelRide(cancelType, getCurrentRide())

    // The rider's own cancel of the current ride.
    fun cancelRide() = cancelRide(CancelType.RiderCancelled, getCurrentRide())

    fun selectedProduct(): StateFlow<ProductModel?> = selectedProductState.asStateFlow()

    fun stateTransition(): StateFlow<Pair<MapState?, MapState?>> = stateTransition.asStateFlow()

    // The reverse geocoding a deep link's places go through before their booking opens.
    internal val reverseGeocodeUseCase: ReverseGeocodeUseCase by lazy { ReverseGeocodeUseCase(getReverseGeocodeUseCase) }
}

// The booking screen takes the booking in its own forms. The map rebuilds a booking with its own
// cancel type and a payment method that may be unset (cash then), and the stored booking comes in
// the data layer's form; each is carried over variant by variant, payloads copied field by field.
private fun BookingInfo(
    pickUp: LocationInfoModel,
    destinations: ArrayList<LocationInfoModel>,
    selectedCouponCode: String?,
    isSmartCall: Boolean,
    paymentMethod: PaymentMethod?,
    riderNote: String,
    shareLiveLocation: Boolean,
    selectedProductCode: String?,
    cancelType: CancelType?,
    businessPurpose: Boolean,
    corpTripTag: String?,
    corpOnetimeCode: String?,
    corpTripReason: String?,
    paymentType: io.cyvenor.tada.rider.data.legacy.easiway.PaymentType?,
    isOneTimeCodeRequired: Boolean,
    isTripReasonRequired: Boolean,
    tripTagList: List<String>,
    selectedTripTagIndex: Int?,
): BookingInfo = BookingInfo(
    pickUp, destinations, selectedCouponCode, isSmartCall,
    paymentMethod ?: PaymentMethod.Others(PaymentMethods.CASH),
    riderNote, shareLiveLocation, selectedProductCode, cancelType?.toBookingCancelType(),
    businessPurpose, corpTripTag, corpOnetimeCode, corpTripReason, paymentType,
    isOneTimeCodeRequired, isTripReasonRequired, tripTagList, selectedTripTagIndex
)

/**
 * A positional builder for view.booking's BookingParam. A prevBookingInfo in the data layer's form
 * is converted to view.booking's BookingInfo. Any other value is cast, so null stays null and a
 * different Parcelable type fails with a ClassCastException.
 */
private fun BookingParam(
    region: String,
    city: String,
    searchPlaceType: SearchPlaceType,
    initialLocation: LocationInfoModel?,
    productType: Int?,
    isStudentFleet: Boolean,
    productCode: String?,
    carType: Int?,
    riderOptionType: RiderOptionType?,
    syroLix: RideDestination?,
    prevBookingInfo: android.os.Parcelable?,
    startWithBooking: Boolean
): BookingParam = BookingParam(
    region, city, searchPlaceType, initialLocation, productType, isStudentFleet, productCode,
    carType, riderOptionType, syroLix,
    when (prevBookingInfo) {
        is io.cyvenor.tada.rider.data.payment.booking.BookingInfo -> prevBookingInfo.toBookingInfo()
        else -> prevBookingInfo as BookingInfo?
    },
    startWithBooking
)

/**
 * Carries each field over as it is, except the payment method and the cancel type, which are
 * converted.
 */
private fun io.cyvenor.tada.rider.data.payment.booking.BookingInfo.toBookingInfo(): BookingInfo = BookingInfo(
    pickUp, destinations, selectedCouponCode, isSmartCall, paymentMethod.toBookingPaymentMethod(),
    riderNote, shareLiveLocation, selectedProductCode, cancelType?.toBookingCancelType(),
    businessPurpose, corpTripTag, corpOnetimeCode, corpTripReason, paymentType,
    isOneTimeCodeRequired, isTripReasonRequired, tripTagList, selectedTripTagIndex
)

/**
 * Copies by serialising to JSON and back with Gson, so fields match by their serialized names. A
 * field the target lacks is dropped, and a field the source lacks is left unset in the copy.
 */
private fun <T> Any.copiedAs(type: Class<T>): T = Gson().let { it.fromJson(it.toJson(this), type) }

/**
 * Mirrors toCancelType at the end of the file. Only AdvBookingNoShow carries data, and its ride is
 * copied across the model types.
 */
private fun CancelType.toBookingCancelType(): io.cyvenor.tada.rider.view.booking.CancelType = when (this) {
    CancelType.RebookAvailable -> io.cyvenor.tada.rider.view.booking.CancelType.RebookAvailable
    CancelType.RiderCancelled -> io.cyvenor.tada.rider.view.booking.CancelType.RiderCancelled
    CancelType.DriverCancelled -> io.cyvenor.tada.rider.view.booking.CancelType.DriverCancelled
    is CancelType.AdvBookingNoShow -> io.cyvenor.tada.rider.view.booking.CancelType.AdvBookingNoShow(
        ride.copiedAs(io.cyvenor.tada.rider.model.RideModel::class.java), riderCancellationFee, currency
    )
}

/**
 * Card and AbaPay payloads are copied through JSON into the booking's types, TadaWallet carries
 * nothing, and Others maps by its code.
 */
private fun io.cyvenor.tada.rider.data.payment.PaymentMethodModel.toBookingPaymentMethod(): PaymentMethod = when (this) {
    is io.cyvenor.tada.rider.data.payment.PaymentMethodModel.Card ->
        PaymentMethod.Card(card.copiedAs(com.prisania.easiway.ewsharedlibrary.Models.CardModel::class.java))
    is io.cyvenor.tada.rider.data.payment.PaymentMethodModel.AbaPay ->
        PaymentMethod.AbaPay(abaAccount.copiedAs(io.cyvenor.tada.rider.model.AbaAccountModel::class.java))
    is io.cyvenor.tada.rider.data.payment.PaymentMethodModel.TadaWallet -> PaymentMethod.TadaWallet()
    is io.cyvenor.tada.rider.data.payment.PaymentMethodModel.Others ->
        PaymentMethod.Others(PaymentMethods.fromValue(paymentMethod.code))
}

// BookingActivity reads data.payment's BookingParam; the map keeps the same booking in view.booking's
// types. With no place of the map's own, the page starts where the rider is. The map's last flag (a booking in
// Cambodia with no destination yet, buildBookingParam's isValidateDestination) opens the page on its search.
private fun BookingParam.toBookingPageParam(position: LocationInfoModel?) =
    io.cyvenor.tada.rider.data.payment.booking.BookingParam(
        region, city, searchPlaceType, initialLocation ?: position ?: LocationInfoModel(), null, null, productType, null,
        isStudentFleet, productCode, carType,
        riderOptionType?.let { io.cyvenor.tada.rider.data.legacy.app.RiderOptionType.valueOf(it.name) },
        syroLix?.copiedAs(io.cyvenor.tada.rider.data.legacy.app.RideDestination::class.java),
        prevBookingInfo?.run {
            // The stored booking is converted back field by field, with its cancel type and
            // payment method turned into the data layer's forms.
            io.cyvenor.tada.rider.data.payment.booking.BookingInfo(
                pickUp, destinations, selectedCouponCode, isSmartCall, paymentMethod.toPaymentMethodModel(), riderNote,
                shareLiveLocation, selectedProductCode, cancelType?.toCancelType(), businessPurpose, corpTripTag,
                corpOnetimeCode, corpTripReason, paymentType, isOneTimeCodeRequired, isTripReasonRequired, tripTagList,
                selectedTripTagIndex
            )
        },
        false, startWithBooking, null, null
    )

/**
 * The inverse of toBookingPaymentMethod; Others goes through its value code.
 */
private fun PaymentMethod.toPaymentMethodModel(): io.cyvenor.tada.rider.data.payment.PaymentMethodModel = when (this) {
    is PaymentMethod.Card -> io.cyvenor.tada.rider.data.payment.PaymentMethodModel.Card(
        card.copiedAs(io.cyvenor.tada.rider.data.legacy.easiway.CardModel::class.java)
    )
    is PaymentMethod.AbaPay -> io.cyvenor.tada.rider.data.payment.PaymentMethodModel.AbaPay(
        abaAccount.copiedAs(io.cyvenor.tada.rider.data.legacy.app.AbaAccountModel::class.java)
    )
    is PaymentMethod.TadaWallet -> io.cyvenor.tada.rider.data.payment.PaymentMethodModel.TadaWallet()
    is PaymentMethod.Others -> io.cyvenor.tada.rider.data.payment.PaymentMethodModel.Others(
        payment3.PaymentMethod2.fromCode(paymentMethod.value)
    )
}

/**
 * The inverse of toBookingCancelType; AdvBookingNoShow's ride is copied back into the legacy
 * RideModel.
 */
private fun io.cyvenor.tada.rider.view.booking.CancelType.toCancelType(): CancelType = when (this) {
    io.cyvenor.tada.rider.view.booking.CancelType.RebookAvailable -> CancelType.RebookAvailable
    io.cyvenor.tada.rider.view.booking.CancelType.RiderCancelled -> CancelType.RiderCancelled
    io.cyvenor.tada.rider.view.booking.CancelType.DriverCancelled -> CancelType.DriverCancelled
    is io.cyvenor.tada.rider.view.booking.CancelType.AdvBookingNoShow -> CancelType.AdvBookingNoShow(
        ride.copiedAs(io.cyvenor.tada.rider.data.legacy.app.RideModel::class.java), riderCancellationFee, currency
    )
}
