/*
 * Starts the add-card flow from a list of card options. More than one option opens a picker
 * dialog, exactly one launches an activity chosen by that option's gateway, and an empty list does
 * nothing.
 */
package app.nav.intents

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.dialog2.AddCardDialogFragment
import app.navigation.FragmentListDialogPresenter
import io.cyvenor.tada.rider.model.region.AddCardOptionDto
import io.cyvenor.tada.rider.model.region.CardGateway
import io.cyvenor.tada.rider.view.card.CardAddActivity
import io.cyvenor.tada.rider.view.pay.AddCardActivity

/**
 * Displays the add-card flow. Shows a selection dialog when multiple options are available,
 * or launches the single option's add-card activity directly.
 */
class AddCardDisplayer(
    private val context: Context,
) : FragmentListDialogPresenter {

    @Suppress("UNCHECKED_CAST")
    override fun showDialogs(fragmentManager: FragmentManager?, addCardOptions: List<*>) {
        // With several options, a null manager means nothing is shown. The list is cast without
        // checking its elements.
        if (addCardOptions.size > 1) {
            if (fragmentManager != null) {
                AddCardDialogFragment(addCardOptions as List<AddCardOptionDto>).show(fragmentManager, null)
            }
        } else {
            val addCardOption = addCardOptions.firstOrNull() as AddCardOptionDto? ?: return
            // ADYEN passes the pre-auth flag to AddCardActivity, and every other gateway goes to
            // CardAddActivity with the gateway itself.
            when (addCardOption.gateway) {
                CardGateway.ADYEN -> context.startActivity(
                    AddCardActivity.createIntent(context, addCardOption.usePreAuthFlow)
                )

                else -> context.startActivity(
                    CardAddActivity.createIntent(context, addCardOption.gateway)
                )
            }
        }
    }
}
