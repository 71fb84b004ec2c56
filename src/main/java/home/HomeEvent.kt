/*
 * Defines the home tab's events as one open interface. Objects stand for signals that carry no
 * data, and data classes for events that carry it. Type aliases let the screen use its own names
 * for the view model's events. An alias is the same type as its target, so the view model's branch
 * for OnProductClick also catches an event the screen sent as OnServiceSelected. Navigation
 * requests carry the activity result launchers that the host uses to start the next screen.
 */
package home

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import app.domain.CardDomainModel
import app.domain.LocationInfoDomainModel
import app.mvi.UiEvent
import app.services.selection.ServiceProductUiState
import me.BannerCardUiState
import app.placetype.PlaceListItem
import app.service.model.RoutePointType
import app.booking.ui2.AdvancedBookingUiState

/**
 * Every input of the home tab: what the screen sends to BookingViewModel, and the navigation
 * requests the screen hands to its host through actions. Not sealed, because the host's Java
 * events (OnLocationServiceRequest, OnPermissionNegativeClicked) implement it too.
 * Where the screen names an event the view model handles under another name, the screen's name
 * is an alias of the view model's.
 */
interface HomeEvent : UiEvent {
    data object LoadRecentDestinations : HomeEvent
    data class OnLocationPermissionResult(val isGranted: Boolean) : HomeEvent
    data object OnBackPressed : HomeEvent
    data object OnRequestHomeData : HomeEvent
    data object OnUpdateRegion : HomeEvent
    data object OnRefresh : HomeEvent
    data object OnResumePendingAction : HomeEvent
    data object OnDestinationClick : HomeEvent
    data object OnAdvancedBookingClick : HomeEvent
    data class OnAdvPaymentError(val title: String?, val message: String?, val payment: String?) : HomeEvent
    data object OnAdvPaymentErrorDismiss : HomeEvent
    data object OnSetTimeDismiss : HomeEvent
    /**
     * The reservation time travels as a string, together with a card that may be null.
     */
    data class OnReservationTimeSelected(val reserveTime: String, val card: CardDomainModel?) : HomeEvent
    data object OnAdvPaymentMethodChange : HomeEvent
    data object OnPaymentSelectDismiss : HomeEvent
    data object OnAddCardClick : HomeEvent
    data object OnPaymentSelectOpen : HomeEvent
    /**
     * Unlike OnReservationTimeSelected, this event requires a card.
     */
    data class OnSetTimeOpen(val card: CardDomainModel) : HomeEvent
    data object OnBookingFeeInfoClick : HomeEvent
    data object OnBookingFeeInfoDismiss : HomeEvent
    data object OnMenuClick : HomeEvent
    data object OnAllProductClose : HomeEvent
    /**
     * The ride type may be null, while the ride id is always present.
     */
    data class OnRideClick(val rideId: String, val rideType: String?) : HomeEvent
    data class OnPickupSearchClick(val keyword: String?) : HomeEvent
    data object OnSavedPlacesClick : HomeEvent
    data object OnPermissionDialogDismiss : HomeEvent
    data object OnLocationPermissionDialogClose : HomeEvent
    data object OnLocationServiceDialogRequest : HomeEvent
    data object OnLocationServiceDialogDismiss : HomeEvent
    data object OnSettingsClick : HomeEvent
    /**
     * This is a plain class rather than a data class, so two events are equal only when they are
     * the same instance. It carries onFinished for the handler to call.
     */
    class PullToRefresh(val onFinished: () -> Unit) : HomeEvent
    data class OnSavedPlaceClick(val savedPlace: PlaceListItem) : HomeEvent
    data class OnProductClick(val product: ServiceProductUiState) : HomeEvent
    /**
     * The mission id may be null.
     */
    data class OnMelvoRixClick(val missionId: String?) : HomeEvent
    data class OnBannerClick(val banner: BannerCardUiState) : HomeEvent
    data class OnCurrentRideClick(val ride: AdvancedBookingUiState) : HomeEvent
    data class OnAdvancedClicked(val rideId: String) : HomeEvent
    data object OnAdvancedMoreClicked : HomeEvent

    // The screen's names for the events above.
    typealias OpenAdvPaymentErrorDialog = OnAdvPaymentError
    typealias OnBookingFeeInfoClicked = OnBookingFeeInfoClick
    typealias OnBookingFeeInfoDismissed = OnBookingFeeInfoDismiss
    typealias OnPaymentSelectDismissed = OnPaymentSelectDismiss
    typealias OnAddPaymentClicked = OnAddCardClick
    typealias OnScheduleSheetDismissed = OnSetTimeDismiss
    typealias OnScheduleDateTimeSelected = OnReservationTimeSelected
    /**
     * OnFinishedPaymentSelect is the same type as OnSetTimeOpen, so finishing a payment selection
     * is handled as opening the time picker with the chosen card.
     */
    typealias OnFinishedPaymentSelect = OnSetTimeOpen
    typealias OnAdvScheduleClicked = OnAdvancedBookingClick
    typealias OnUpdatePaymentSelect = OnAdvPaymentMethodChange
    typealias OnAllProductSheetDismissed = OnAllProductClose
    /**
     * A retry is handled exactly like a request for the home data.
     */
    typealias OnRetryRequested = OnRequestHomeData
    /**
     * Reselecting the tab is handled as a refresh.
     */
    typealias OnTabReselected = OnRefresh
    /**
     * OnPermissionDialogRequest and OnPermissionDialogDismiss are one type, so both names reach
     * the same branch of the handler.
     */
    typealias OnPermissionDialogRequest = OnPermissionDialogDismiss
    typealias OnRequestCheckChangeRegion = OnUpdateRegion
    typealias OnQuickBookingClicked = OnDestinationClick
    /**
     * OnAdvScheduleClicked and OnQuickBookingAdvClicked both alias OnAdvancedBookingClick and
     * therefore arrive as the same event.
     */
    typealias OnQuickBookingAdvClicked = OnAdvancedBookingClick
    typealias OnServiceSelected = OnProductClick
    typealias OnSavedPlacesSelected = OnSavedPlaceClick
    typealias OnSavedPlacesMoreClicked = OnSavedPlacesClick
    typealias OnRiderMissionClicked = OnMelvoRixClick

    // Screen events the view model has no case for.
    data class OnFocusChanged(val isFocused: Boolean) : HomeEvent
    data object OnAlertDialogConfirm : HomeEvent
    data object OnAlertDialogDismiss : HomeEvent
    data object OnToastDismissRequest : HomeEvent

    // Navigation requests handed to the host.
    data class GoToFavoriteSpot(val launcher: ManagedActivityResultLauncher<*, *>) : HomeEvent
    data object GoToUpComingInMyTrips : HomeEvent
    data class OnDetailRequested(val launcher: ManagedActivityResultLauncher<*, *>, val rideId: String) : HomeEvent
    data class GoToRiderMission(val launcher: ManagedActivityResultLauncher<*, *>, val missionId: String?) : HomeEvent
    /**
     * Only appName, destination and searchPlaceType are required. The other fields default to null
     * or false, so a caller names only the values it sets.
     */
    data class GoToBookingPage(
        val appName: String,
        val destination: LocationInfoDomainModel?,
        val searchPlaceType: RoutePointType,
        val initialLocation: LocationInfoDomainModel? = null,
        val isQuickBooking: Boolean = false,
        val isStudentFleet: Boolean = false,
        val startWithBooking: Boolean = false,
        val reservationDate: String? = null,
        val returnDate: String? = null,
        val serviceOption: String? = null,
        val note: String? = null,
        val selectedCard: CardDomainModel? = null,
        val selectedSyroLix: app.syrolix.SyroLixData? = null,
    ) : HomeEvent
    /**
     * InboxApiService.InboxBanner is BannerCardUiState, so this list has the same element type as
     * the list in OnBannerMoreClicked.
     */
    data class GoToBannerList(val bannerList: List<InboxApiService.InboxBanner>) : HomeEvent
    data class GoToBannerDetail(val detailContent: String, val detailType: String) : HomeEvent
    /**
     * The launcher starts the add-spot screen, and address is the saved-place item that the screen
     * opens with.
     */
    data class GoToAddSpotPage(val launcher: ManagedActivityResultLauncher<*, *>, val address: PlaceListItem) : HomeEvent
    data object GoToExpress : HomeEvent

    // Section events of the home tab: the banner carousel and its see-all link, a recent-destination
    // card, and the end of the refresh animation.
    data class OnBannerSelected(val selectedBannerType: String, val selectedBannerContent: String) : HomeEvent
    data class OnBannerMoreClicked(val bannerList: List<BannerCardUiState>) : HomeEvent
    data class OnRecentDestinationsSelected(val data: app.syrolix.SyroLixData) : HomeEvent
    data object RefreshAnimationFinished : HomeEvent
}
