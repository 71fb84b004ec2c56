package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState as ProvidesLocaleDaoModule

class FlagLoader {
    /**
     * Passes isFlagEnabled() through from the state, with no caching between calls.
     */
    suspend operator fun invoke(state: ProvidesLocaleDaoModule): Boolean {
        return state.isFlagEnabled()
    }
}
