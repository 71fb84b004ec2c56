package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState as ProvidesLocaleDaoModule

class PurposeStateLoader {
    /**
     * Returns the purpose state string from the state object unchanged.
     */
    suspend operator fun invoke(state: ProvidesLocaleDaoModule): String {
        return state.getPurposeState()
    }
}
