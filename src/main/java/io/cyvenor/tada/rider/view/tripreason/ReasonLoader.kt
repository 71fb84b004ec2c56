/*
 * Reads whether a reason is required from a trip reason UI state.
 */
package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState

class ReasonLoader {
    suspend operator fun invoke(state: TripReasonUiState): Boolean {
        return state.isReasonRequired()
    }
}
