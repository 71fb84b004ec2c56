package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState as ProvidesLocaleDaoModule

class ReasonTextLoader {
    /**
     * Returns the state's reason text as is, with no trimming or default.
     */
    suspend operator fun invoke(state: ProvidesLocaleDaoModule): String {
        return state.getReasonText()
    }
}
