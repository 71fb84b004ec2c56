/*
 * For each emitted location, shows a PickupLocationDialog through the fragment, labelled with the
 * display name that LocationTextUtils derives.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import app.dialog2.PickupLocationDialog
import app.base2.LocationTextUtils
import io.cyvenor.tada.common.models.LocationInfoModel

internal class LocationInfoCollector(
    private val fragment: LocationSelectFragment
) {
    suspend operator fun invoke(it: LocationInfoModel) {
        fragment.showDialog(
            PickupLocationDialog(
                fragment.requireContext(),
                LocationTextUtils.getDisplayName(it)
            )
        )
    }
}
