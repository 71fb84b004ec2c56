/*
 * Inputs the home screen receives, from the user and the system, as a sealed set of UiEvent types
 * so a when over HomeEvent can be exhaustive.
 */
package app.home

import android.content.Context
import app.mvi.UiEvent

sealed interface HomeEvent : UiEvent {
    data class SetLocale(val locale: String) : HomeEvent
    /**
     * The route is nullable, so handlers must allow for a destination with no route.
     */
    data class OnDestinationUpdated(val route: String?) : HomeEvent

    data object OnReviewNotificationToastRequested : HomeEvent

    data class OnReservationRideCreated(val message: String) : HomeEvent

    data object OnRateClicked: HomeEvent

    data object OnRateAppDialogRequest : HomeEvent

    data object OnRateAppDialogDismissed : HomeEvent

    data object OnRefreshCheckServiceArea : HomeEvent

    data class OnNetworkStateChange(val isNetworkEnabled: Boolean) : HomeEvent

    data object DismissToast : HomeEvent

    data object Refresh : HomeEvent

    data object OnRecommendBiometricSheetRequested : HomeEvent

    data object OnRecommendBiometricDismiss : HomeEvent

    data object OnMaintenanceConfirmClicked : HomeEvent

    data class OnMaintenanceCheckRequired(val imei: String, val locale: String) : HomeEvent

    /**
     * The event holds a Context reference for as long as it is kept.
     */
    data class OnBiometricSettingClicked(val context: Context) : HomeEvent

    /**
     * The email may be null here.
     */
    data class OnEmailVerificationSheetRequired(val email: String?) : HomeEvent

    data object OnEmailVerificationSheetDismiss : HomeEvent

    data object OnEmailVerificationSheetConfirmed : HomeEvent
    data object OnBackFromBooking : HomeEvent
}
