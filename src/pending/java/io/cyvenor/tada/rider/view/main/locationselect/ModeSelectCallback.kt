/*
 * Passes the mode chosen in the search sheet to the view model's selectMode, as the sheet's
 * onSelectMode handler.
 */
package io.cyvenor.tada.rider.view.main.locationselect

import app.delivery.GetReceiverNotificationSettingUseCase

internal class ModeSelectCallback(
    private val fragment: LocationSelectFragment
) : Function1<GetReceiverNotificationSettingUseCase, Unit> {
    override fun invoke(mode: GetReceiverNotificationSettingUseCase) {
        fragment.viewModel.selectMode(mode)
    }
}
