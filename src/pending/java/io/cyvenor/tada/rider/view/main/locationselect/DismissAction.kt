/*
 * Marks the fragment as loading before asking the view model to handle the trip route click.
 */
package io.cyvenor.tada.rider.view.main.locationselect

internal class DismissAction(
    private val fragment: LocationSelectFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.setLoading()
        fragment.viewModel.onTripRouteClick()
    }
}
