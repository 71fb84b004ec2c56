/*
 * Closes through the view model and serves as the search sheet's onClose handler.
 */
package io.cyvenor.tada.rider.view.main.locationselect

internal class CloseCallback(
    private val fragment: LocationSelectFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.close()
    }
}
