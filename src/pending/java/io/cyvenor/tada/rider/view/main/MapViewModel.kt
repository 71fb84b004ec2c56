package io.cyvenor.tada.rider.view.main

import analytics.Analytics
import androidx.lifecycle.h0_2
import androidx.lifecycle.m0_2
import base.BaseViewModel
import bookinginfo.BookingInfoSource
import bookingparam.BookingParamStore
import com.prisania.easiway.ewsharedlibrary.Models.CorporateReasonModel
import common.CouponStore
import common.GetProxyPhoneUseCase
import common.GetReverseGeocodeUseCase
import coupon.GetCouponDetailUseCase
import destination.CancelChangeOfDestinationUseCase
import destination.LocationProvider
import favorites.FavoritesRepository
import formatter.PriceFormatter
import interactor.MapInteractor
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.core.domain.ride.GetDriverCardInfoUseCase
import io.cyvenor.tada.rider.model.ProductModel
import io.cyvenor.tada.rider.model.ProductType
import io.cyvenor.tada.rider.model.response.AvailableConfigResponse
import io.cyvenor.tada.rider.view.main.settime.SetTimeActivity
import kotlinx.coroutines.v1_2
import location.LocationRepository
import locationclient.FusedLocationSource
import logging.AnalyticsLogger
import maintenance.CheckMaintenanceUseCase
import mapper.BookingInfoMapper
import org.joda.time.DateTime
import payment.PayRideUseCase
import preference.Preference
import price.PriceVisibility
import repository.PayRepository
import repository.RideRepository
import repository.UserRepository
import resource.ResourceProvider
import ride.BookingRepository
import ride.CheckWaitingFeeConfigUseCase
import ride.CodStatusRequest
import ride.DriverMatchStore
import ride.GetAvailableConfigUseCase
import ride.GetCurrentRideUseCase
import ride.GetGoogleRouteUseCase
import ride.GetRideUseCase
import ride.PaymentRepository
import search.AutoCompleteSearchDetailUseCase
import settings.AppSettings
import settings.GetHelpCenterUriUseCase
import settings.LocationSearchRepository
import wallet.WalletRepository
import wt.b0_2
import wt.f_2
import wt.l0_2
import wt.w_2
import wt.x_2

class MapViewModel : BaseViewModel {

    companion object

    /**
     * Nullable on purpose: null means the value has not been set yet, which is a separate state
     * from false. Any check must handle all three states, not just a true/false test.
     */
    private var isFirstRide: Boolean? = null
    private var isRideRequested = false
    private var pollingJob: v1_2? = null
    private var currentLocation: LocationInfoModel? = null
    private var dropoffLocation: LocationInfoModel? = null
    private var waypointLocation: LocationInfoModel? = null
    /**
     * Same three-state rule as isFirstRide: null means unset, which is different from disabled.
     */
    private var isCodEnabled: Boolean? = null
    private var setTimeMode: SetTimeActivity.Mode? = null
    private var rideSubscription: gs.b_2? = null
    /**
     * Joda DateTime instances are immutable, so a value held here cannot be changed through
     * another reference. Replacing the value means assigning a new instance.
     */
    private var reservationTime: DateTime? = null
    private var selectedProduct: ProductModel? = null
    private var locationSubscription: gs.b_2? = null
    private var estimateJob: v1_2? = null
    private var isEstimating = false
    private var mapInteractor: MapInteractor? = null
    private var selectedProductType: ProductType? = null
    private var isReservation = false
    private var isDestinationChanged = false
    private var isRideStarted = false
    private var isCouponApplied = false
    private var corporateReason: CorporateReasonModel? = null

    @Volatile
    private var payRideUseCase: PayRideUseCase? = null
    private var pickupTime: DateTime? = null
    private var availableConfig: AvailableConfigResponse? = null

    /**
     * These vals have no initializer, so each one must be assigned exactly once on every
     * construction path. After that, the reference can never be reassigned.
     */
    val analytics: Analytics
    private val rideRepository: PayRepository
    private val addressResolver: Preference
    private val mapSessionRepository: RideRepository
    private val featureFlags: UserRepository
    val analyticsTracker: PriceVisibility
    private val getActionableModalsUseCase: LocationRepository
    private val getAvailableConfigUseCase: GetAvailableConfigUseCase
    val bookingRepository2: PaymentRepository
    private val fareCalculator: GetCurrentRideUseCase
    val getReverseGeocodeUseCase: GetReverseGeocodeUseCase
    private val locationRepository: LocationProvider
    private val cancelChangeOfDestinationUseCase: CancelChangeOfDestinationUseCase
    val resourceProvider: ResourceProvider
    val codStatusUseCase: GetProxyPhoneUseCase
    private val checkWaitingFeeConfigUseCase: CheckWaitingFeeConfigUseCase
    val autoCompleteSearchDetailUseCase: AutoCompleteSearchDetailUseCase
    private val checkMaintenanceUseCase: CheckMaintenanceUseCase
    private val getGoogleRouteUseCase: GetGoogleRouteUseCase
    val bookingRepository: BookingRepository
    val cancellationPolicy: CodStatusRequest
    private val analyticsLogger: AnalyticsLogger
    private val fusedLocationProviderClient: FusedLocationSource
    private val driverCardInfoUseCase: GetDriverCardInfoUseCase
    private val getRideUseCase: GetRideUseCase
    private val couponStore: CouponStore
    private val insiderIdRepository: InsiderIdRepository
    private val driverMatchStore: DriverMatchStore
    private val appSettings: AppSettings
    private val couponRepository: LocationSearchRepository
    private val getCouponDetailUseCase: GetCouponDetailUseCase
    val favoritesRepository: FavoritesRepository
    private val getHelpCenterUriUseCase: GetHelpCenterUriUseCase
    val changeInsiderIdUseCase: WalletRepository
    private val bookingInfoSource: BookingInfoSource
    private val bookingInfoDomainToDataMapper: BookingInfoMapper
    private val priceFormatter: PriceFormatter

    /**
     * All fields from here on use star projections. Through these declarations, values can only be
     * read as Any?, and nothing can be passed where the type parameter is expected without a cast.
     */
    private val mapStateFlow: x_2<*>
    private val mapStateFlowOut: l0_2<*>
    private val _routeState: x_2<*>
    private val routeState: l0_2<*>
    private val compositeDisposable: gs.a_2
    private val loadingLiveData: m0_2<*>
    private val driverLocationFlow: w_2<*>
    private val driverLocationUpdates: b0_2<*>
    /**
     * The reference is fixed after construction, but the star projection types each element as
     * Any?. Readers have to cast elements before using them as any narrower type.
     */
    private val availableProducts: List<*>
    private val rideLiveData: w_2<*>
    private val rideLiveData2: b0_2<*>
    private val couponEvents: w_2<*>
    private val couponEventsFlow: b0_2<*>
    private val fareFlow: x_2<*>
    private val etaFlow: x_2<*>
    private val paymentMethodFlow: x_2<*>
    private val priceFlow: w_2<*>
    private val priceEvents: b0_2<*>
    private val pickupLiveData: m0_2<*>
    private val dropoffLiveData: m0_2<*>
    private val waypointLiveData: m0_2<*>
    private val _toastEvent: w_2<*>
    private val toastEvent: b0_2<*>
    private val rideStatusLiveData: m0_2<*>
    private val driverInfoLiveData: m0_2<*>
    private val cancelFeeLiveData: m0_2<*>
    private val errorLiveData: m0_2<*>
    private val bookingTimeLiveData: m0_2<*>
    private val _estimateState: x_2<*>
    private val estimateState: l0_2<*>
    private val selectedProductFlow: x_2<*>
    private val _couponState: x_2<*>
    private val couponState: l0_2<*>
    private val _paymentState: x_2<*>
    private val paymentState: l0_2<*>
    private val notificationLiveData: m0_2<*>
    private val favoritesLiveData: m0_2<*>
    private val corporateReasonLiveData: m0_2<*>
    private val maintenanceLiveData: m0_2<*>
    private val helpCenterUriLiveData: m0_2<*>
    private val proxyPhoneLiveData: m0_2<*>
    private val waitingFeeFlow: x_2<*>
    private val routeLiveData: m0_2<*>
    private val searchResultLiveData: m0_2<*>
    private val reverseGeocodeLiveData: m0_2<*>
    private val _navigationEvent: w_2<*>
    private val navigationEvent: b0_2<*>
    private val _dialogEvent: w_2<*>
    private val dialogEvent: b0_2<*>
    private val _insiderIdState: x_2<*>
    private val insiderIdState: l0_2<*>
    private val _bookingEvent: w_2<*>
    private val bookingEvent: b0_2<*>
    private val _walletState: x_2<*>
    private val walletState: l0_2<*>
    private val bannerState: l0_2<*>
    private val alertState: l0_2<*>
    private val noticeState: l0_2<*>
    private var mapState: MapState? = null
    private val cameraPositionFlow: x_2<*>
    private val addressLiveData: m0_2<*>
    private val regionFlow: f_2<*>
    private val _driverCardState: x_2<*>
    private val driverCardState: l0_2<*>
    private val _changeDestinationEvent: w_2<*>
    private val changeDestinationEvent: b0_2<*>
    private val _codStatusState: x_2<*>
    private val codStatusState: l0_2<*>
    private val bookingParamHolder: BookingParamStore
    /**
     * Null and an empty map are different states here. Null means nothing has been assigned, while
     * an empty map means an assignment held no entries.
     */
    private var fareByProduct: Map<*, *>? = null
    private val scheduledTimeLiveData: m0_2<*>
    private val availableConfigLiveData: m0_2<*>
    private val isSearchingFlow: x_2<*>
    private val isRouteVisibleFlow: x_2<*>
    private val couponDetailLiveData: m0_2<*>
    private val messageFlow: w_2<*>
    private val messageEvents: b0_2<*>
    private val _rideState: x_2<*>
    private val rideState: l0_2<*>
    private val isPickupConfirmedFlow: x_2<*>
    private val _locationPermissionState: x_2<*>
    private val locationPermissionState: l0_2<*>
    val productFlow: w_2<*>
    private val _selectedPaymentState: x_2<*>
    private val selectedPaymentState: l0_2<*>
    private val _promotionState: x_2<*>
    private val promotionState: l0_2<*>
    private var isLocationUpdated = false
    private val lifecycleData: h0_2<*>
    private val disposables: du.a_2
    private val dispatcherScope: vt.d_2<*>
    private val eventFlow: f_2<*>

}
