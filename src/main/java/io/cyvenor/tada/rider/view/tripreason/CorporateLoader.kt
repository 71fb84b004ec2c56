/*
 * Returns the purpose type a trip reason UI state holds, straight from its getCorporateReasons
 * call.
 */
package io.cyvenor.tada.rider.view.tripreason

import form.TripReasonUiState
import io.cyvenor.tada.rider.data.legacy.easiway.PurposeType

class CorporateLoader {
    suspend operator fun invoke(state: TripReasonUiState): PurposeType {
        return state.getCorporateReasons()
    }
}
