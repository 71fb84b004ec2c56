/*
 * Drives the trips screen in MVI style: UI events and intercepted TripsEvents become either state
 * updates or one-shot effects for navigation, dialogs and toasts. The state holds a loading flag,
 * reservation availability, a screen state and an initialized flag. Reservation availability comes
 * from RegionRideUseCase with region fetching on. checkReady can only scroll once that value has
 * turned true.
 */
package app.booking4

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import app.mvi.BaseMviViewModel
import app.mvi.UiEvent
import app.result.Launcher
import app.ride4.OnBookRequested
import app.ride4.OnRefreshRequested
import app.ride4.OnRetryRequested
import app.ride4.OnRideDetailRequested
import app.ride4.OnShowMessage
import app.trip.ui.OnBookingRequested
import app.trip.ui.OnCancelRequested
import app.trip.ui.OnCheckReady
import app.trip.ui.OnContainerAttachmentRequested
import app.trip.ui.OnDetailRequested
import app.trip.ui.OnFlagChanged
import app.trip.ui.OnMessageRequested
import app.trip.ui.OnReloadRequested
import app.trip.ui.OnReviewRequested
import app.usecase2.RegionRideUseCase
import app.viewmodel.launchWithCatching
import app.viewmodel.launchWithLoading
import io.cyvenor.tada.rider.data.payment.booking.BookingParam
import kotlinx.coroutines.launch

class BookingViewModel(
    private val getAvailableConfigUseCase: RegionRideUseCase,
) : BaseMviViewModel<TripsState, TripsEvent, TripsEffect>(TripsEvent::class) {

    /**
     * Handles TripsEvent actions, the type given to the base class. Plain UI events go through
     * onAction instead.
     */
    override fun onInterceptedAction(action: TripsEvent) {
        when (action) {
            is TripsEvent.LaunchStateUpdate -> launchStateUpdate(action.loading)
            is TripsEvent.RefreshRequested -> onRefreshRequested(action.refresh)
            TripsEvent.CheckReady -> checkReady()
            TripsEvent.Dismiss -> dismiss()
        }
    }

    override fun createInitialState(): TripsState {
        // Starts in ScreenState.Initial with every boolean false.
        return TripsState(false, false, TripsState.ScreenState.Initial, false)
    }

    /**
     * Several events share a handler. Reload, retry and refresh all call loadConfig; both booking
     * events post GoToBooking; both detail events post GoToDetail; both message events post a
     * toast.
     */
    override fun onAction(action: UiEvent) {
        when (action) {
            is OnFlagChanged -> setFlag(action.flag)
            is OnReloadRequested -> loadConfig()
            is OnContainerAttachmentRequested -> postDialog(action.content)
            is OnBookingRequested -> postBooking(action.bookingParam)
            OnCheckReady -> checkReady()
            is OnDetailRequested -> postSelectOption(action.launcher, action.rideId)
            is OnCancelRequested -> postCancel()
            is OnReviewRequested -> postSelection(action.launcher, action.rideId, action.from)
            is OnMessageRequested -> postMessage(action.message)
            is OnRetryRequested -> loadConfig()
            is OnBookRequested -> postBooking(action.bookingParam)
            is OnRideDetailRequested -> postSelectOption(action.launcher, action.rideId)
            is OnShowMessage -> postMessage(action.message)
            OnRefreshRequested -> loadConfig()
        }
    }

    private fun postDialog(p: (MutableList<DialogInterface>, Boolean) -> Unit) {
        postEffect(TripsEffect.AttachDialogContainer(p))
    }

    /**
     * The state changes only after the use case returns. Exceptions are left to
     * launchWithCatching.
     */
    private fun loadConfig() {
        launchWithCatching {
            val result = getAvailableConfigUseCase.runInScope(RegionRideUseCase.Param(regionShouldFetch = true))
            result.isReservationAvailable.let { f ->
                updateState { copy(reservationAvailable = f) }
            }
        }
    }

    private fun dismiss() {
        postEffect(TripsEffect.Finish)
    }

    private fun postBooking(param: BookingParam) {
        postEffect(TripsEffect.GoToBooking(param))
    }

    private fun postSelectOption(launcher: Launcher, t: String) {
        postEffect(TripsEffect.GoToDetail(launcher, t))
    }

    private fun postCancel() {
        postEffect(TripsEffect.GoToExport)
    }

    private fun postSelection(launcher: Launcher, t: String, r: String) {
        postEffect(TripsEffect.OpenReview(launcher, t, r))
    }

    /**
     * loadConfig starts its own coroutine, so hasInitialized becomes true without waiting for the
     * config. A false argument marks an internet error and loads nothing.
     */
    private fun launchStateUpdate(loading: Boolean) {
        launchWithLoading {
            if (loading) {
                updateState { copy(screenState = TripsState.ScreenState.Ok) }
                loadConfig()
            } else {
                updateState { copy(screenState = TripsState.ScreenState.InternetError) }
            }
            updateState { copy(hasInitialized = true) }
        }
    }

    private fun onRefreshRequested(refresh: Boolean) {
        // Acts only when both hold. For example, refresh=true while the screen is Ok does nothing,
        // and so does refresh=false while it is InternetError.
        if (state.value.screenState is TripsState.ScreenState.InternetError && refresh) {
            updateState { clearError(this) }
            loadConfig()
        }
    }

    private fun clearError(current: TripsState): TripsState {
        return current.copy(screenState = TripsState.ScreenState.Ok)
    }

    private fun checkReady() {
        viewModelScope.launch {
            // Reads the state at launch time. Before loadConfig finishes this is still the initial
            // false, so no scroll is posted.
            if(state.value.reservationAvailable) {
                postEffect(TripsEffect.ScrollToUpcoming)
            }
        }
    }

    private fun postMessage(message: String) {
        postEffect(TripsEffect.ShowToast(message))
    }

    private fun setFlag(flag: Boolean) {
        updateState { withFlag(flag, this) }
    }

    /**
     * The flag sets the loading field; the rest of the state is copied unchanged.
     */
    private fun withFlag(flag: Boolean, current: TripsState): TripsState {
        return current.copy(loading = flag)
    }
}
