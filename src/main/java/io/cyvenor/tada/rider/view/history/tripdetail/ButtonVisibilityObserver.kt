/*
 * Applies each emitted bottom-button model to the trip detail screen by showing or hiding its five
 * action buttons.
 */
package io.cyvenor.tada.rider.view.history.tripdetail

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector
import ui.model.BottomButtonUiModel

class ButtonVisibilityObserver(private val activity: TripDetailActivity) : FlowCollector<BottomButtonUiModel> {
    override suspend fun emit(value: BottomButtonUiModel) {
        updateActionButtons(value)
    }

    /**
     * Each flag drives exactly one button; a false flag sets the view to GONE through isVisible,
     * so the hidden button takes no layout space.
     */
    private suspend fun updateActionButtons(buttons: BottomButtonUiModel) {
        activity.binding.cancelButton.isVisible = buttons.cancelButtonVisible
        activity.binding.reportButton.isVisible = buttons.reportButtonVisible
        activity.binding.exportButton.isVisible = buttons.exportButtonVisible
        activity.binding.bookNowButton.isVisible = buttons.bookNowButtonVisible
        activity.binding.rebookButon.isVisible = buttons.rebookButtonVisible
    }
}
