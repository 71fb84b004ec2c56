package io.cyvenor.tada.rider.view.airplane

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType
import io.cyvenor.tada.rider.data.legacy.easiway.googlemaps.PoisGateModel

/** Airport picked from the list: either a single location or its gates. */
sealed interface SelectionResult {
    /**
     * Used when the picked place has no sub-locations.
     */
    data class Single(val location: LocationInfoModel) : SelectionResult

    /**
     * Also carries the launch intent's place type and entry point along with the gates.
     */
    data class Multi(
        val poiGate: PoisGateModel,
        val searchPlaceType: SearchPlaceType,
        val type: SelectAirportLocationActivity.EntryPoint,
    ) : SelectionResult
}
