/*
 * Callback that selects the captured action item's value through the activity's view model.
 */
package io.cyvenor.tada.rider.view.main

import ride.ActionItem

internal class SelectItemAction(
    private val activity: MapActivity,
    private val item: ActionItem,
) : () -> Unit {
    override fun invoke() = activity.viewModel.selectItem(item.value)
}
