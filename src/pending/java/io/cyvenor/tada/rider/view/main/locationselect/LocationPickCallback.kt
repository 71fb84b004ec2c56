/*
 * Reports a picked location to the fragment's listener and chooses the callback by search place
 * type.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType

internal class LocationPickCallback(
    private val fragment: LocationSelectFragment
) : Function1<LocationInfoModel, Unit> {
    override fun invoke(locationInfo: LocationInfoModel) {
        // parameter and listener are nullable. A null parameter takes the else branch, and a null
        // listener reports nothing.
        if (fragment.parameter?.searchPlaceType  == SearchPlaceType.POI_REPORT) {
            // POI reports pass the location type from the current UI state, while other picks pass
            // the selected mode.
            fragment.listener?.onPoiReportSelected(locationInfo, fragment.viewModel.uiState.value.locationType.type)
        } else {
            fragment.listener?.onLocationSelected(locationInfo, fragment.viewModel.selectedMode())
        }
    }
}
