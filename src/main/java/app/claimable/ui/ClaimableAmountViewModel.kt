/*
 * Loads a detail page URL and a claimable amount through use cases and exposes each as a StateFlow
 * for the UI. loadClaimableAmount fetches the amount only after the sync step succeeds and reports
 * true, and it keeps only the USD price entry. loadMvpDetailUrl stores the MVP event's id in
 * pendingRideId. publishPendingRideId later sends that id on rideIdEventFlow as a one-off event.
 */
package app.claimable.ui

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.zalnobex.ClutchConnectionSyncUseCase
import app.zalnobex.GetClaimableAmountUseCase
import app.zalnobex.GetClutchEventListUseCase
import app.locale.Currency2
import resource.Resource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import rider.incentive.TadaEventType
import io.cyvenor.tada.rider.data.legacy.app.response.GetClaimableAmountResponse

class ClaimableAmountViewModel(
    private val agreeMvlIncentiveUseCase: ClutchConnectionSyncUseCase,
    private val getClaimableAmountUseCase: GetClaimableAmountUseCase,
    private val getClutchEventListUseCase: GetClutchEventListUseCase,
) : BaseViewModel() {

    /**
     * Stays empty until a loaded MVP event carries a detail page URL.
     */
    private val detailPageUrlState = MutableStateFlow("")
    val detailPageUrlFlow: StateFlow<String> = detailPageUrlState.asStateFlow()

    /**
     * Starts as the all-default model, so observers see zero amounts in USD until
     * loadClaimableAmount succeeds.
     */
    private val claimableAmountState = MutableStateFlow(EMPTY_CLAIMABLE_AMOUNT)
    val claimableAmountFlow: StateFlow<ClaimableAmountUiModel> get() = claimableAmountState.asStateFlow()

    /**
     * Has no replay or buffer, so an id emitted while nothing collects is lost.
     */
    private val rideIdEvents = MutableSharedFlow<String>()
    val rideIdEventFlow: SharedFlow<String> = rideIdEvents.asSharedFlow()
    /**
     * Is not cleared by publishing, so each call to publishPendingRideId re-emits the same id;
     * loadMvpDetailUrl overwrites it, with null when no MVP event is found.
     */
    private var pendingRideId: String? = null

    private fun publishRideId(rideId: String) {
        // Launched because emit suspends until every current subscriber has taken the value.
        viewModelScope.launch { rideIdEvents.emit(rideId) }
    }

    fun publishPendingRideId() {
        pendingRideId?.let(::publishRideId)
    }

    fun setPendingRideId(rideId: String?) {
        pendingRideId = rideId
    }

    fun loadMvpDetailUrl() {
        launchSafely(viewModelScope) {
            val result = getClutchEventListUseCase.executeSafely(Unit)
            // On failure the URL and the pending id keep their previous values.
            if (result !is Resource.Success) return@launchSafely

            // Pick the MVP event among the clutch events
            val content = result.data.firstOrNull { item -> item.alias == TadaEventType.MVP.alias }
            val url = content?.detailPageUrl

            // Set before the URL check, so the id is kept even when the event has no URL.
            setPendingRideId(content?.id)
            if (url != null) {
                detailPageUrlState.emit(url)
            }
        }
    }

    fun loadClaimableAmount() {
        launchSafely(viewModelScope) {
            val agreeResult = agreeMvlIncentiveUseCase.executeSafely(Unit)
            // Unless the sync call succeeds with true, nothing is fetched and the state keeps its
            // last value.
            if (agreeResult !is Resource.Success || !agreeResult.data) return@launchSafely

            val amountResult = getClaimableAmountUseCase.executeSafely(Unit)
            if (amountResult !is Resource.Success) return@launchSafely

            val response = amountResult.data as GetClaimableAmountResponse
            // If no price entry is in USD, the state is left unchanged.
            val mvlPrice = response.mvlPrices.find { item ->
                item.currency == Currency2.USD.code
            } ?: return@launchSafely

            // For example, claimableAmount 12.5 with a USD price of 0.8 emits amount 12.5, price
            // 0.8 and currency USD.
            ClaimableAmountUiModel(
                amount = response.claimableAmount,
                price = mvlPrice.price,
                currency = Currency2.findByCode(mvlPrice.currency),
            ).also { claimableAmountState.emit(it) }
        }
    }

    companion object {
        private val EMPTY_CLAIMABLE_AMOUNT = ClaimableAmountUiModel()
    }
}
