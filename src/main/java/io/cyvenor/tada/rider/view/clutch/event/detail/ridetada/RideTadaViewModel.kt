/*
 * Turns the event's remaining-time phase and the wallet connection status into one of the
 * ride-event UI states, and fetches a reward claim URI for the screen. fetchRideTada loads the
 * status, maps it through mapToUiState and publishes it on uiState, which starts as Waiting.
 * claimReward emits the URI string on events. A result that is not a success changes nothing: the
 * state stays as it was and no event is sent.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada

import androidx.lifecycle.viewModelScope
import app.base2.BaseViewModel
import app.zalnobex.ClutchConnectionStatusUseCase
import app.zalnobex.ClutchRewardClaimUriUseCase
import resource.Resource
import io.cyvenor.tada.rider.data.legacy.app.response.RemainingType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class RideTadaViewModel(
    private val getClutchRewardClaimUriUseCase: ClutchRewardClaimUriUseCase,
    private val getClutchEventRideTadaInfoUseCase: ClutchConnectionStatusUseCase,
) : BaseViewModel() {
    private val mutableUiState = MutableStateFlow<RideTadaUiState>(RideTadaUiState.Waiting)
    /**
     * This flow has no replay, so a URI emitted while nothing is collecting is dropped and not
     * delivered to later collectors.
     */
    private val mutableEvents = MutableSharedFlow<String>()

    val uiState: StateFlow<RideTadaUiState>
        get() = mutableUiState.asStateFlow()
    val events: SharedFlow<String> = mutableEvents.asSharedFlow()

    fun fetchRideTada(remainingType: RemainingType) {
        launchSafely(viewModelScope) {
            val resource = getClutchEventRideTadaInfoUseCase.executeSafely(Unit)
            if (resource is Resource.Success) {
                val newState = mapToUiState(remainingType, resource.data)
                mutableUiState.value = newState
            }
        }
    }

    fun claimReward(eventId: String) {
        viewModelScope.launch {
            val param = ClutchRewardClaimUriUseCase.Param(eventId)
            val resource = getClutchRewardClaimUriUseCase.executeSafely(param)
            if (resource is Resource.Success) {
                mutableEvents.emit(resource.data)
            }
        }
    }

    private fun mapToUiState(
        remainingType: RemainingType,
        result: ClutchConnectionStatusUseCase.Result2,
    ): RideTadaUiState {
        // A disconnected wallet hides the section in every phase, so the phase is checked only
        // after this.
        if (result.isClutchConnected.not())
            return RideTadaUiState.Hidden

        return when (remainingType) {
            RemainingType.BeforeEventStart -> {
                RideTadaUiState.Waiting
            }
            RemainingType.BeforeEventEnd -> {
                RideTadaUiState.RideTada(result.historyCount.toString())
            }
            // Before the claim window opens, the button shows but is disabled; for example,
            // historyCount 3 in BeforeClaimEnd gives ClaimReward(true, "3").
            RemainingType.BeforeClaimStart -> {
                RideTadaUiState.ClaimReward(false, result.historyCount.toString())
            }
            RemainingType.BeforeClaimEnd -> {
                RideTadaUiState.ClaimReward(true, result.historyCount.toString())
            }
        }
    }
}
