/*
 * Holds the state of a booking screen as one immutable value. That value covers pickup and
 * destinations, products and their routes, payment and coupon choices, map and camera data, sheet
 * and dialog states, and many boolean flags. Every constructor property has a default, so
 * UiState() is the starting state, and each change is made by copying with new values. A few
 * getters at the end derive values from the stored ones: aliases for the parameter and the payment
 * sheet state, whether the pickup alert is set, the note from the more-options state, and the
 * route and its encoded line for the selected product.
 */
package app.booking2

import app.booking.address.AddressLabelUiModel
import app.booking.address.MapSize
import app.booking.address.MarkerLocation
import app.booking.address.Padding
import app.booking.address.MapMarkerItem as DriverMarkerInfo
import app.product.ui.ProductUiModel as ProductList
import app.locale.PaymentMethod
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import app.booking.coachmark.BookingCoachMarkUiState
import app.norbebex.SmartCallOpenUiState
import app.dialog.BookingStatus
import app.booking2.BookingStatus as BookingStatusType
import app.domain.model.City2
import app.domain.model.Country
import app.notes.ui.MoreOpenUiState
import app.payment2.PaymentSelectOpenUiState
import app.payment2.PaymentSelectSheetState
import app.product.ui.ProductFilter
import app.product.ui.ProductInfoOpenUiState
import app.product.ui.ProductListState
import app.product2.RouteDomainModel
import app.product2.ProductDomainModel
import app.ui.errordialog.ErrorState
import coupon.voucher.VoucherChooserParams
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import io.cyvenor.tada.rider.data.payment.booking.BookingInfo
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.view.booking.RestrictedAreaEvent
import io.cyvenor.tada.rider.view.booking.navigation.BookingParameter
import uistate.BookingFeeInfoOpenUiState
import uistate.OptionLabel
import uistate.SetTimeOpenUiState

/**
 * The defaults give empty lists and maps, null for optional values and events, false for flags,
 * hidden or freshly built sheet states, an empty selectedProductCode and uuid, and Singapore with
 * SG_SIN as region and city. As a data class, its equals, hashCode and copy cover only these
 * constructor properties. The getters in the body are computed on each read and never stored.
 * copy() is shallow, so addressPaddingMap keeps the same HashMap instance across copies unless a
 * new map is passed in.
 */
data class UiState(
    val lastSucceedLocation: LastSucceedLocation? = null,
    val mapSize: MapSize = MapSize(0f, 0f, 0),
    val param : BookingParameter.Booking? = null,
    val pickUp: LocationInfoModel? = null,
    val destinations: List<LocationInfoModel> = emptyList(),
    val region: Country = Country.SINGAPORE,
    val city: City2 = City2.SG_SIN,
    val products: List<ProductDomainModel> = emptyList(),
    val productListState: ProductListState = ProductListState.Normal,
    val productList: List<ProductList> = emptyList(),
    val routes: Map<String, RouteDomainModel> = emptyMap(),
    val paymentSelectUiState: PaymentSelectSheetState = PaymentSelectSheetState.Hidden,
    val paymentSelectOpenUiState: PaymentSelectOpenUiState = PaymentSelectOpenUiState(),
    val setTimeOpenUiState: SetTimeOpenUiState = SetTimeOpenUiState(),
    val locationSearchClickedEvent: LocationSearchEvent? = null,
    val voucherClickedEvent: VoucherChooserParams? = null,
    val productInfoOpenUiState: ProductInfoOpenUiState = ProductInfoOpenUiState.Hidden,
    val moreOpenUiState: MoreOpenUiState = MoreOpenUiState(),
    val smartCallOpenUiState: SmartCallOpenUiState = SmartCallOpenUiState.Hidden,
    val isAdvBookingConflicted: Boolean = false,
    val updateCamera: Boolean = false,
    val errorMessage : ToastMessage? = null,
    val selectedProductFilter : ProductFilter = ProductFilter.All,
    val selectedProductCode: String = "",
    val isProductSelected: Boolean = false,
    val pickUpMarkerLocation: MarkerLocation? = null,
    val destinationMarkerLocations: List<MarkerLocation> = emptyList(),
    val isMyTripRouteVisible : Boolean = false,
    val bookingCoachMarkUiState: BookingCoachMarkUiState = BookingCoachMarkUiState(),
    val isPaymentReminderConsumed: Boolean = false,
    val isPaymentMaintenanceConsumed: Boolean = false,
    val isPaymentGatewayUnavailableConsumed: Boolean = false,
    val isPaymentUnavailableCardConsumed: Boolean = false,
    val paymentMaintenanceErrorMessage: String? = null,
    val isSetTimeVisible: Boolean = false,
    val isChangePaymentOpened: Boolean = false,
    val reservationDate: OptionLabel? = null,
    val advBookingFeeMap: Map<String, Int> = emptyMap(),
    val bookingFeeInfoOpenUiState: BookingFeeInfoOpenUiState = BookingFeeInfoOpenUiState(),
    val selectedCoupon: CouponModel? = null,
    val selectedCouponCode: String? = null,
    val unselectCoupon: Boolean = false,
    val isMapReady: Boolean = false,
    val isMapBlocked: Boolean = false,
    val bookedRide: RideState? = null,
    val expiredUiState: ErrorState? = null,
    val productIds: List<Int> = emptyList(),
    val updateBookingConsumed: Boolean = false,
    val smartCallPriceRange: String? = null,
    val restrictedAreaEvent: RestrictedAreaEvent? = null,
    val isOnionTukTukNotAvailable: Boolean = false,
    val confirmedAdvBooking: String? = null,
    val rideCancelledType: BookingStatus? = null,
    val rebookRide: BookingInfo? = null,
    val cardMenuList: List<PaymentMethod>? = null,
    val uuid: String = "",
    val corpId: Long? = null,
    val isSmartCallAvailableCorp: Boolean = false,
    val isChipMongPayWarningVisible: Boolean = false,
    val isUnavailableCardWarningVisible: Boolean = false,
    val isSmartCallChecked: Boolean = false,
    val isSmartCallAvailableLocation: Boolean = false,
    val deletedPaymentMethod: PaymentMethodType? = null,
    val backScreen: Boolean = false,
    val bookingStatus: BookingStatusType? = null,
    val isOnionTukTukAlertConsumed: Boolean = false,
    val addressPaddingMap : HashMap<SearchPlaceType, Padding> = hashMapOf(),
    val initialCameraLatLng : TadaLatLng? = null,
    val checkSelectedLocation : TadaLatLng? = null,
    val updateSelectedLocation : LocationInfoModel? = null,
    val isEvAvailable : Boolean = false,
    val availableLocations : List<TadaLatLng> = emptyList(),
    val isCameraMoving : Boolean = false,
    val driverMarkerList: List<DriverMarkerInfo> = emptyList(),
    val poiTypes : Map<String, AddressLabelType> = emptyMap(),
    val pickAddressLabelUiModel : AddressLabelUiModel? = null,
    val stateInit : Boolean = false,
    val pickUpLocationAlert : String? = null,
    val hasUserMovedCamera : Boolean = false,
    val isBookTadaJuniorVisible: Boolean = false,
    val isChildFriendlyChecked: Boolean = false,
    val isCmcbPaymentConsumed: Boolean = false,
    val isFraudCardConsumed: Boolean = false,
    val isPaymentMethodPending: Boolean = false,
    val isPaymentMethodFailed: Boolean = false,
    val bookingReview: Boolean = false,
    val isPaymentUpdating: Boolean = false,
    val isHelpVisible: Boolean = false,
    val isExitDialogVisible: Boolean = false,
    val paymentToDelete: PaymentMethodType? = null,
) {
    // Returns param unchanged, so both names always give the same value. It is null until a copy
    // sets a booking parameter.
    val bookingParameter: BookingParameter.Booking? get() = param

    // Reads paymentSelectUiState on each access, so it follows the current sheet state, which
    // starts as Hidden.
    val paymentUiState: PaymentSelectSheetState get() = paymentSelectUiState

    // True for any non-null alert text, including an empty string. Copying with
    // pickUpLocationAlert set back to null makes it false.
    val isPickUpLocationAlertVisible: Boolean get() = pickUpLocationAlert != null

    // Taken from moreOpenUiState on each read, so a copy that replaces that state also changes the
    // note.
    val note: String? get() = moreOpenUiState.note

    /** The route the fares were searched with for the selected product's car group, and its line. */
    val currentRoute: RouteDomainModel? get() = routes[getSelectedMethod()?.carGroupEnum?.code.toString()]

    // Null whenever currentRoute is null, for example when routes has no entry for the key. The
    // key is the car group code as text. If the selected method or its car group is null, the
    // safe-call chain yields null, and toString() turns that into the text "null", so the map is
    // searched with that text.
    val tripRoute: String? get() = currentRoute?.encodedPolyline
}
