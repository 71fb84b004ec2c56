package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState as ProvidesLocaleDaoModule
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

class CorporateLoader {
    /**
     * Returns a single PurposeType, taken directly from getCorporateReasons().
     */
    suspend operator fun invoke(state: ProvidesLocaleDaoModule): PurposeType {
        return state.getCorporateReasons()
    }
}
