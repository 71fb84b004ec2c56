/*
 * Shows info for the view model's ride as it stands when invoked, not when built.
 */
package io.cyvenor.tada.rider.view.main

internal class RetryAction(
    private val activity: MapActivity,
) : () -> Unit {
    override fun invoke() = activity.showRideInfo(activity.viewModel.ride)
}
