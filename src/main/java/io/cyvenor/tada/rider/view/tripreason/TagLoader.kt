/*
 * Reads the trip tags string from a trip reason UI state.
 */
package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState

class TagLoader {
    suspend operator fun invoke(state: TripReasonUiState): String {
        return state.getTripTags()
    }
}
