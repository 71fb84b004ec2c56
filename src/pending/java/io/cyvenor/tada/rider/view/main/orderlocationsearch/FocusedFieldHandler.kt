/*
 * Resets whichever search field has focus: the fragment clears that field's edit text, then the
 * view model records an empty place for the same field type.
 */
package io.cyvenor.tada.rider.view.main.orderlocationsearch

import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.main.orderlocationsearch.SearchPlaceType as OrderLocationType

/**
 * Clears the edit text of the focused field and resets its place to empty.
 */
internal class FocusedFieldHandler(
    private val fragment: OrderLocationSearchFragment
) : () -> Unit {
    override fun invoke() {
        // A null or unlisted field clears no text, but it is still passed to selectPlace below.
        when (fragment.viewModel.focusedField().value) {
            OrderLocationType.PICKUP -> {
                fragment.clearEditText(fragment.binding.editOrderLocationPickup)
            }
            OrderLocationType.WAY_POINT -> {
                fragment.clearEditText(fragment.binding.editOrderLocationWaypoint)
            }
            OrderLocationType.DESTINATION -> {
                fragment.clearEditText(fragment.binding.editOrderLocationDestination)
            }
            else -> {}
        }
        
        fragment.viewModel.selectPlace(
            fragment.viewModel.focusedField().value,
            SelectedPlace.Empty
        )
    }
}
