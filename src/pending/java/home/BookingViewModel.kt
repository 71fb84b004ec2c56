package home

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.domain.CurrentRideDomainModel
import app.domain.RiderMelvoRixDomainModel
import app.service.model.RegionDomainModel
import app.usecase2.InboxBannerTag
import app.usecase2.InboxBannerUseCase
import app.usecase3.CurrentRideUseCase
import app.usecase3.PaymentMethodsUseCase
import app.usecase3.PaymentResetUseCase
import app.usecase3.MelvoRixUseCase
import app.usecase3.PlacesUseCase
import app.usecase3.RideRegionUseCase
import io.cyvenor.tada.rider.data.legacy.app.PaymentStatus
import io.cyvenor.tada.rider.data.payment.PaymentMethodType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import usecase.UsersUseCase

internal class BookingViewModel
(
    private val placesUseCase: PlacesUseCase,
    private val rideUseCase: CurrentRideUseCase,
    private val regionUseCase: RideRegionUseCase,
    private val bannerUseCase: InboxBannerUseCase,
    private val paymentUseCase: PaymentMethodsUseCase,
    private val usersUseCase: UsersUseCase,
    private val pinnedUseCase: MelvoRixUseCase,
    private val paymentResetUseCase: PaymentResetUseCase
) : BaseViewModel<HomeAction, HomeState, HomeEvent, HomeSideEffect>() {

    // Actions queued for the screen to run on its side.
    private val pendingActions = MutableSharedFlow<() -> Unit>()

    // The event must be a HomeEvent.PullToRefresh, or the queued action throws ClassCastException
    // when the screen runs it.
    fun pullToRefresh(event: HomeEvent) {
        // Reloads the home data, then applies the new state and finishes the refresh indicator.
        refreshHome(
            onStart = ::startProgress,
            onEnd = ::endProgress
        ) { newState: HomeState? ->
            viewModelScope.launch {
                // With no replay or buffer, emit waits for active collectors and drops the action
                // if none are collecting, so onFinished is then never called.
                pendingActions.emit {
                    // A null state keeps the current screen state, but the refresh is still
                    // finished.
                    if (newState != null) {
                        refreshScreen { newState }
                    }
                    (event as HomeEvent.PullToRefresh).onFinished()
                }
            }
        }
    }

    private fun refreshScreen(update: (HomeState) -> HomeState) {
        updateState(state(), update)
    }

    private fun updateSelectedPayment(paymentMethod: PaymentMethodType) {
        viewModelScope.launch {
            // Disabled or gateway-unavailable methods are ignored and the state stays unchanged.
            if (paymentMethod.status != PaymentStatus.Disabled &&
                paymentMethod.status != PaymentStatus.GatewayUnavailable
            ) {
                updateState(state()) {
                    return@updateState it.copy(
                        paymentSelectOpenUiState = it.paymentSelectOpenUiState.copy(
                            paymentList = it.paymentSelectOpenUiState.paymentList.apply {
                                // The old selection is cleared before the new one is marked. In
                                // the reverse order, re-picking the selected method would reset it
                                // to Normal. Only the first Selected entry is cleared.
                                find { it.paymentMethod.status == PaymentStatus.Selected }?.paymentMethod?.status =
                                    PaymentStatus.Normal
                                find { it.paymentMethod.id == paymentMethod.id }?.paymentMethod?.status =
                                    PaymentStatus.Selected
                            },
                            paymentMethod = PaymentMethodType.converter(paymentMethod)
                        )
                    )
                }
            }
        }
    }

    private suspend fun fetchPaymentMethodsAsync(region: RegionDomainModel) = paymentUseCase.execute(
        PaymentMethodsUseCase.PaymentMethodsParam(
            region.country
        )
    )

    private fun startProgress() {
        refreshScreen { it.copy(isLoading = true) }
    }

    private fun endProgress() {
        refreshScreen { it.copy(isLoading = false) }
    }

    private suspend fun resetPaymentUseCase() {
        paymentResetUseCase.execute(Unit)
    }

    // Any failure yields null instead of throwing.
    private suspend fun fetchSafeRideAsync(): CurrentRideDomainModel? = runCatching {
        rideUseCase.execute(Unit)
    }.getOrNull()

    private suspend fun fetchOptionalPinnedAsync(): RiderMelvoRixDomainModel? = runCatching {
        pinnedUseCase.execute(
            MelvoRixUseCase.MelvoRixParams()
        )
    }.getOrNull()

    // A failure yields an empty list, and entries themselves may be null.
    private suspend fun fetchRegionsAsync(): List<RegionDomainModel?> = runCatching {
        regionUseCase.execute(RideRegionUseCase.RideRegionParams())
    }.getOrNull() ?: emptyList()

    private suspend fun fetchUserAsync() = runCatching {
        usersUseCase.execute(UsersUseCase.UserParam(true))
    }.getOrNull()

    // Failures in this fetch and the places fetch both yield an empty list.
    private suspend fun fetchRegionBannersAsync() = runCatching {
        bannerUseCase.execute(
            InboxBannerUseCase.Param(
                tag = InboxBannerTag.RIDER_APP_MAIN_349_161
            )
        )
    }.getOrNull() ?: emptyList()

    private suspend fun fetchPlacesAsync() = runCatching {
        placesUseCase.loadPlaces()
    }.getOrNull() ?: emptyList()
}
