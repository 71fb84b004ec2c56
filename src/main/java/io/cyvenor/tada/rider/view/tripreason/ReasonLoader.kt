package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState as ProvidesLocaleDaoModule

class ReasonLoader {
    /**
     * Passes isReasonRequired() straight through from the state, unchanged.
     */
    suspend operator fun invoke(state: ProvidesLocaleDaoModule): Boolean {
        return state.isReasonRequired()
    }
}
