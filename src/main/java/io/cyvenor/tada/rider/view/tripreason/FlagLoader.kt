/*
 * Reads whether the flag is enabled from a trip reason UI state.
 */
package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState

class FlagLoader {
    suspend operator fun invoke(state: TripReasonUiState): Boolean {
        return state.isFlagEnabled()
    }
}
