package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada

/**
 * Waiting is also the initial state, kept until a fetch succeeds.
 */
sealed interface RideTadaUiState {
    object Waiting : RideTadaUiState
    data class RideTada(val count: String) : RideTadaUiState
    data class ClaimReward(val isEnabled: Boolean, val count: String) : RideTadaUiState
    object Hidden : RideTadaUiState

    // The same states under the names the event's remaining-time view model gives them.
    typealias BeforeEventStart = Waiting
    typealias BeforeEventEnd = RideTada
    typealias BeforeClaim = ClaimReward
    typealias Unavailable = Hidden
}

/** The ride event can be taken part in only with a connected wallet. */
internal val app.zalnobex.ClutchConnectionStatusUseCase.Result.isAvailable: Boolean get() = isClutchConnected

/** The number of rides the event has counted. */
internal val app.zalnobex.ClutchConnectionStatusUseCase.Result.value: Int get() = historyCount
