package io.cyvenor.tada.rider.view.wallet

import androidx.core.content.ContextCompat
import io.cyvenor.tada.rider.R
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val activity: WalletActivity) : FlowCollector<AmountState> {
    override suspend fun emit(value: AmountState) {
        // A valid amount gets the gray hint and green button; every other state gets yellow and the
        // plain background.
        activity.topUpBinding.hintLabel.setTextColor(
            ContextCompat.getColor(activity,
                if (value == AmountState.Valid) R.color.gray_delete else R.color.yellow)
        )
        activity.topUpBinding.buttonLayout.setBackgroundResource(
            if (value == AmountState.Valid) R.drawable.bg_button_ripple_green else R.drawable.bg_button
        )
        // Only a valid amount turns the submit button on.
        activity.topUpBinding.submitButton.isEnabled =
            value == AmountState.Valid
    }
}
