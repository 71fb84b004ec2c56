/*
 * Declares the one-shot effects the home screen's view model sends to the screen: navigation
 * targets, toast and dialog triggers, and closing the screen. NavigationEffect holds each
 * destination with its payload. Navigation adds other names for those destinations, two effects of
 * its own, and factory functions that turn view-model inputs into NavigationEffect values. The two
 * extension properties at the end expose payload fields under the names the screen reads. Since
 * ScreenEffect is sealed and a ScreenEvent, a when over it can cover every case.
 */
package home

import app.domain.CardDomainModel
import app.domain.LocationInfoDomainModel
import app.mvi.ScreenEvent
import me.BannerCardUiState
import app.placetype.PlaceListItem
import app.syrolix.SyroLixData
import app.service.model.RoutePointType
import io.cyvenor.tada.rider.model.region.AddCardOptionDto as AddCardAndVoucherOptions

sealed class ScreenEffect : ScreenEvent {
    sealed class NavigationEffect : ScreenEffect() {
        /**
         * Both fields are non-null; the Banner factory below maps a missing banner detail type or
         * content to an empty string.
         */
        data class ToBannerDetail(val detailType: String, val detailContent: String) : NavigationEffect()
        data class ToTripDetail(val rideId: String) : NavigationEffect()
        data class ToRiderMission(val missionId: String?) : NavigationEffect()
        data class ToAddSpotPage(val placeType: PlaceListItem) : NavigationEffect()
        data class ToBannerList(val bannerList: List<InboxApiService.InboxBanner>) : NavigationEffect()
        data class ToAddPayment(val addCardOptions: List<AddCardAndVoucherOptions>) : NavigationEffect()
        /**
         * Only searchPlaceType is required and everything else defaults to false or null, so
         * ToBookingPage(type) opens a bare booking page at that route point, with no quick
         * booking, preset origin or destination, product, card, dates, option or note.
         */
        data class ToBookingPage(
            val searchPlaceType: RoutePointType,
            val startWithBooking: Boolean = false,
            val isQuickBooking: Boolean = false,
            val isStudentFleet: Boolean = false,
            val initialLocation: LocationInfoDomainModel? = null, //이동할때 출발지 설정이 필요할때
            val destination: LocationInfoDomainModel? = null,
            val selectedProductId: Long? = null,
            val selectedNaProductId: Long? = null,
            val selectedSyroLix: SyroLixData? = null,
            val reservationDate: String? = null,
            val selectedCard: CardDomainModel? = null,
            val returnDate: String? = null,
            val serviceOption: String? = null,
            val note: String? = null,
        ) : NavigationEffect()

        /**
         * Payload-free destinations are data objects, so every emission of one is the same
         * instance and compares equal.
         */
        data object ToFavoriteSpot : NavigationEffect()
        data object ToExpress : NavigationEffect()
        data object ToUpComingInMyTrips : NavigationEffect()
        data object ToPaymentSelectSheetFromAdv : NavigationEffect()
        data object ToRootBottomSheetFromAdv : NavigationEffect()
        data object ToRootBottomSheetFromAllServiceProduct : NavigationEffect()
    }

    /**
     * The names the home screen (as ScreenEvent.Navigation.*) and BookingViewModel use for
     * the navigation effects above.
     */
    sealed class Navigation : ScreenEffect() {
        /**
         * Each alias names an existing NavigationEffect type, and creating or matching through an
         * alias creates or matches that type; NavToAddSpotPage and SavedPlaces, for example, are
         * both ToFavoriteSpot.
         */
        typealias NavToAddSpotPage = NavigationEffect.ToFavoriteSpot
        typealias SavedPlaces = NavigationEffect.ToFavoriteSpot
        typealias NavToUpComingInMyTrips = NavigationEffect.ToUpComingInMyTrips
        typealias NavToTripDetail = NavigationEffect.ToTripDetail
        typealias NavToRiderMission = NavigationEffect.ToRiderMission
        typealias NavToBookingPage = NavigationEffect.ToBookingPage
        typealias NavToBannerList = NavigationEffect.ToBannerList
        typealias NavToBannerDetail = NavigationEffect.ToBannerDetail
        typealias NavToAddPayment = NavigationEffect.ToAddSpotPage
        typealias ShowAllProductSheet = NavigationEffect.ToRootBottomSheetFromAllServiceProduct
        typealias AllProducts = NavigationEffect.ToRootBottomSheetFromAllServiceProduct
        typealias ShowPaymentSelectSheet = NavigationEffect.ToPaymentSelectSheetFromAdv
        typealias PaymentMethods = NavigationEffect.ToPaymentSelectSheetFromAdv
        typealias NavToRootBottomSheetFromAdv = NavigationEffect.ToRootBottomSheetFromAdv
        typealias Express = NavigationEffect.ToExpress
        /**
         * OpenSetTime aliases the ShowScheduleSheet object declared below, not a NavigationEffect.
         */
        typealias OpenSetTime = ShowScheduleSheet
        typealias ShowPopupList = NavigationEffect.ToAddPayment

        /**
         * ShowScheduleSheet and Menu are the only effects declared in Navigation itself; unlike
         * the aliased ones, they are not NavigationEffect subtypes.
         */
        data object ShowScheduleSheet : Navigation()
        data object Menu : Navigation()

        /**
         * These functions are capitalised to read like constructors, hence the suppressed naming
         * warning. In RoutePoint only pointType, isDirectSearch, isStudent, location, reserveTime
         * and card reach the result: RoutePoint(type, isDirectSearch = true, keyword = "k") gives
         * ToBookingPage(searchPlaceType = type, isQuickBooking = true) with every other field at
         * its default.
         */
        companion object {
            /**
             * The view model's route-point request is the booking page opened at the given search
             * step (a direct search opens the search itself, as quick booking does); the search
             * keyword, time window and NA-default flag have no field there.
             */
            @Suppress("FunctionName")
            fun RoutePoint(
                pointType: RoutePointType,
                isNaDefaultProduct: Boolean = false,
                isDirectSearch: Boolean = false,
                isStudent: Boolean = false,
                startTime: String? = null,
                endTime: String? = null,
                keyword: String? = null,
                location: LocationInfoDomainModel? = null,
                reserveTime: String? = null,
                card: CardDomainModel? = null,
            ): NavigationEffect.ToBookingPage = NavigationEffect.ToBookingPage(
                searchPlaceType = pointType,
                isQuickBooking = isDirectSearch,
                isStudentFleet = isStudent,
                initialLocation = location,
                reservationDate = reserveTime,
                selectedCard = card,
            )

            /** A saved place to add or edit opens the favourite-spot page. */
            @Suppress("FunctionName")
            fun EditSavedPlace(savedPlace: PlaceListItem): NavigationEffect.ToFavoriteSpot =
                NavigationEffect.ToFavoriteSpot

            @Suppress("FunctionName")
            fun Ride(rideId: String, rideType: String?): NavigationEffect.ToTripDetail =
                NavigationEffect.ToTripDetail(rideId)

            /** The current ride's card opens the trip detail of its ride. */
            @Suppress("FunctionName")
            fun CurrentRide(ride: app.booking.ui2.AdvancedBookingUiState): NavigationEffect.ToTripDetail =
                NavigationEffect.ToTripDetail(ride.rideId)

            /** The region's add-card menu opens the add-payment page with its options. */
            @Suppress("FunctionName")
            fun CardMenu(menus: List<AddCardAndVoucherOptions>): NavigationEffect.ToAddPayment =
                NavigationEffect.ToAddPayment(menus)

            /** A banner opens its detail page. */
            @Suppress("FunctionName")
            fun Banner(banner: BannerCardUiState): NavigationEffect.ToBannerDetail =
                NavigationEffect.ToBannerDetail(banner.detailType.orEmpty(), banner.detailContent.orEmpty())
        }
    }

    /**
     * The effects below are not navigation; every one but ShowToastMinReservationTime is a
     * payload-free data object.
     */
    data object HideToast : ScreenEffect()
    data object Finish : ScreenEffect()
    data object ShowAdvNeedSetDefaultCard : ScreenEffect()
    data object ShowAdvNoCardRegister : ScreenEffect()
    data object ShowNetworkErrorToast : ScreenEffect()
    /**
     * paymentToggleLambda sends this after any payment method is switched off and the update task
     * has run.
     */
    data object ShowToastSetDefaultPaymentCash : ScreenEffect()
    /**
     * paymentToggleLambda sends this instead of updating when cash is switched off, so cash stays
     * on.
     */
    data object ShowToastCashCannotToggleOff : ScreenEffect()
    data class ShowToastMinReservationTime(val minReservationTime: Int) : ScreenEffect()
    /**
     * These two carry no text, so what is shown comes from the receiver.
     */
    data object ShowToastMessage : ScreenEffect()
    data object ShowNoticeMessage : ScreenEffect()
    data object LocationDisabled : ScreenEffect()
    data object OpenSettings : ScreenEffect()

    // BookingViewModel's and the screen's names for the effects above.
    typealias NoCard = ShowAdvNoCardRegister
    typealias CardUnavailable = ShowAdvNeedSetDefaultCard
    /**
     * Because this alias names a data class, ReservationTooEarly(n) builds
     * ShowToastMinReservationTime(n).
     */
    typealias ReservationTooEarly = ShowToastMinReservationTime
    typealias CloseScreen = Finish
}

/** The screen reads the place of the add-spot effect as its address. */
val ScreenEffect.NavigationEffect.ToAddSpotPage.address: PlaceListItem get() = placeType

/** The add-card options of the popup list, as the home screen reads them. */
val ScreenEffect.NavigationEffect.ToAddPayment.items: List<AddCardAndVoucherOptions> get() = addCardOptions
