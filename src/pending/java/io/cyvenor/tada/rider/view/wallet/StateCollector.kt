package io.cyvenor.tada.rider.view.wallet

import androidx.core.content.ContextCompat
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val activity: WalletActivity) : FlowCollector<PlaceAddContent> {
    override suspend fun emit(value: PlaceAddContent) {
        // Selected gets the gray hint and green button; every other state gets yellow and the
        // plain background.
        activity.getTopUpBindingOf().hintLabel.setTextColor(
            ContextCompat.getColor(activity.asContext(),
                if (value == PlaceAddContent.Selected) R.color.gray_delete else R.color.yellow)
        )
        activity.getTopUpBindingOf().buttonLayout.setBackgroundResource(
            if (value == PlaceAddContent.Selected) R.drawable.bg_button_ripple_green else R.drawable.bg_button
        )
        // Only Enabled turns the submit button on.
        activity.getTopUpBindingOf().submitButton.isEnabled =
            value == PlaceAddContent.Enabled
    }
}
