package io.cyvenor.tada.rider.view.main.orderlocationsearch

import app.util.LocationState as LocationResult
import app.util.showToast
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.SelectedPlace
import app.base.BaseRiderActivity as ActivityLocationScope

/**
 * Handles the location state result before passing the places to the view model.
 */
internal class LocationStateHandler(
    private val place: SelectedPlace,
    private val fragment: OrderLocationSearchFragment,
    private val holder: WayPointHolder,
    private val place1: SelectedPlace
) : (ActivityLocationScope, LocationResult) -> Unit {
    override fun invoke(stateScope: ActivityLocationScope, state: LocationResult) {
        // Show error if location retrieval failed for MyLocation
        if (state != LocationResult.Success && place == SelectedPlace.MyLocation) {
            // activity is null once the fragment is detached, and then no toast is shown.
            fragment.activity?.showToast(R.string.error_map_current_location)
            // On a failed MyLocation lookup the places are left unchanged.
            return
        }
        
        // Any other failed state still updates the places as long as the place is not MyLocation.
        fragment.viewModel.updatePlaces(
            place,
            holder.wayPointToSelectedPlace(),
            place1
        )
    }
}
