/*
 * Reads the reason text from a trip reason UI state.
 */
package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState

class ReasonTextLoader {
    suspend operator fun invoke(state: TripReasonUiState): String {
        return state.getReasonText()
    }
}
