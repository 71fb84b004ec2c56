/*
 * Reads the purpose state string from a trip reason UI state.
 */
package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState

class PurposeStateLoader {
    suspend operator fun invoke(state: TripReasonUiState): String {
        return state.getPurposeState()
    }
}
