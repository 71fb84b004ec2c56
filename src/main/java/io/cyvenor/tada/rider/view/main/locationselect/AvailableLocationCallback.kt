/*
 * Forwards an available location picked in the search sheet to the view model's
 * selectAvailableLocation, as its onSelectAvailableLocation handler.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import io.cyvenor.tada.common.models.LocationInfoModel

internal class AvailableLocationCallback(
    private val fragment: LocationSelectFragment
) : Function1<LocationInfoModel, Unit> {
    override fun invoke(availableLocation: LocationInfoModel) {
        fragment.viewModel.selectAvailableLocation(availableLocation)
    }
}
