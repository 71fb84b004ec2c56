/*
 * Turns use-case results into the screen state of a ride event and passes a reward claim string
 * out as a one-off event. loadRemainingState fetches the event info and maps it, together with the
 * RemainingType the caller supplies, through toUiState into remainingStateFlow. claimReward asks
 * for a claim string for an event id and emits it on events. In both paths only a Resource.Success
 * changes anything. Errors and loading leave the state and the events untouched.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada

import io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.RideTadaUiState as ClutchEventRideTadaUiState
import androidx.lifecycle.viewModelScope
import app.zalnobex.ClutchConnectionStatusUseCase as GetClutchEventRideTadaInfoUseCase
import app.zalnobex.ClutchRewardClaimUriUseCase as GetClutchRewardClaimUriUseCase
import app.base2.BaseViewModel
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import resource.Resource

class ClutchEventRideTadaViewModel(
    private val rewardClaimUriUseCase: GetClutchRewardClaimUriUseCase,
    private val rideTadaInfoUseCase: GetClutchEventRideTadaInfoUseCase,
) : BaseViewModel() {
    /**
     * remaining time state flow.
     */
    val remainingState get() = remainingStateFlow.asStateFlow()
    /**
     * Starts as BeforeEventStart, so collectors see that state until a successful load replaces
     * it.
     */
    private val remainingStateFlow = MutableStateFlow<ClutchEventRideTadaUiState>(ClutchEventRideTadaUiState.BeforeEventStart)

    /**
     * Built with no replay, so a claim string emitted while nothing collects is not kept for a
     * later collector.
     */
    private val eventChannel = MutableSharedFlow<String>()

    /**
     * Events
     */
    val events = eventChannel.asSharedFlow()

    private fun toUiState(
        type: RemainingType,
        info: GetClutchEventRideTadaInfoUseCase.Info,
    ): ClutchEventRideTadaUiState {
        // Availability is checked before the type, so unavailable info gives Unavailable for every
        // RemainingType.
        if (!info.isAvailable) return ClutchEventRideTadaUiState.Unavailable
        return when (type) {
            RemainingType.BeforeEventStart -> ClutchEventRideTadaUiState.BeforeEventStart
            RemainingType.BeforeEventEnd -> ClutchEventRideTadaUiState.BeforeEventEnd(info.value.toString())
            // Both claim phases map to BeforeClaim. The flag is false for BeforeClaimStart and
            // true for BeforeClaimEnd.
            RemainingType.BeforeClaimStart -> ClutchEventRideTadaUiState.BeforeClaim(false, info.value.toString())
            RemainingType.BeforeClaimEnd -> ClutchEventRideTadaUiState.BeforeClaim(true, info.value.toString())
        }
    }

    fun loadRemainingState(remainingType: RemainingType) {
        launchSafely(viewModelScope) {
            rideTadaInfoUseCase(Unit)
                .run {
                    // Any non-success result ends the coroutine here and keeps the previous state.
                    if (this !is Resource.Success) return@launchSafely

                    remainingStateFlow.value = toUiState(remainingType, this.data)
                }
        }
    }

    fun claimReward(eventId: String) {
        viewModelScope.launch {
            rewardClaimUriUseCase(GetClutchRewardClaimUriUseCase.Params(eventId))
                .run {
                    when (this) {
                        is Resource.Success -> {
                            eventChannel.emit(this.data)
                        }
                        else -> {}
                    }
                }
        }
    }
}
