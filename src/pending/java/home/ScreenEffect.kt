package home

import app.domain.CardDomainModel
import app.domain.LocationInfoDomainModel
import app.mvi.ScreenEvent
import app.placetype.PlaceListItem
import app.syrolix.SyroLixData
import app.service.model.RoutePointType

/**
 * Sealed, so a when over effects can be exhaustive. Navigation effects sit under NavigationEffect
 * so they can be matched apart from toasts and Finish.
 */
sealed class ScreenEffect : ScreenEvent {
    sealed class NavigationEffect : ScreenEffect() {
        data class ToBannerDetail(val detailType: String, val detailContent: String) : NavigationEffect()
        data class ToTripDetail(val rideId: String) : NavigationEffect()
        data class ToRiderMission(val missionId: String?) : NavigationEffect()
        data class ToAddSpotPage(val placeType: PlaceListItem) : NavigationEffect()
        data class ToBannerList(val bannerList: List<InboxApiService.InboxBanner>) : NavigationEffect()
        data class ToAddPayment(val addCardOptions: List<AddCardAndVoucherOptions>) : NavigationEffect()
        /**
         * Only searchPlaceType is required. Every other field defaults to false or null, so
         * callers pass just the flags and preset values they need.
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
        ) : NavigationEffect()

        /**
         * Effects that carry no data are data objects, so each has one instance with value
         * equality and a readable toString.
         */
        data object ToFavoriteSpot : NavigationEffect()
        data object ToExpress : NavigationEffect()
        data object ToUpComingInMyTrips : NavigationEffect()
        data object ToPaymentSelectSheetFromAdv : NavigationEffect()
        data object ToRootBottomSheetFromAdv : NavigationEffect()
        data object ToRootBottomSheetFromAllServiceProduct : NavigationEffect()
    }

    /**
     * Non-navigation effects such as toasts, prompts and Finish extend ScreenEffect directly.
     */
    data object HideToast : ScreenEffect()
    data object Finish : ScreenEffect()
    data object ShowAdvNeedSetDefaultCard : ScreenEffect()
    data object ShowAdvNoCardRegister : ScreenEffect()
    data object ShowNetworkErrorToast : ScreenEffect()
    data object ShowToastSetDefaultPaymentCash : ScreenEffect()
    data object ShowToastCashCannotToggleOff : ScreenEffect()
    data class ShowToastMinReservationTime(val minReservationTime: Int) : ScreenEffect()
}
