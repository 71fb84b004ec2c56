/*
 * Reacts to a list of add-card options. Two or more options open a chooser dialog, and a single
 * option opens the matching add-card screen directly. The view model is told to consume the
 * options only after one of these has happened.
 */
package io.cyvenor.tada.rider.view.order

import android.content.Intent
import app.dialog2.AddCardDialogFragment
import io.cyvenor.tada.rider.model.region.AddCardOptionDto
import io.cyvenor.tada.rider.model.region.CardGateway
import io.cyvenor.tada.rider.view.card.CardAddActivity
import io.cyvenor.tada.rider.view.pay.AddCardActivity

internal class CardOptionsHandler(
    private val activity: PaymentMethodActivity
) {
    suspend fun invokeOptions(options: List<AddCardOptionDto>?) {
        // Without any option the event is left unconsumed.
        when {
            options == null -> return
            // The dialog receives the whole list and lets the user pick among the options.
            options.size > 1 -> showAddCardOptionsDialog(options)
            else -> {
                // Reached with exactly one option or with an empty list. For an empty list,
                // firstOrNull gives null and the method returns early.
                val option = options.firstOrNull() ?: return
                startAddCard(option)
            }
        }

        // Runs only after the dialog was shown or an add-card screen was started.
        PaymentMethodActivity.viewModelOf(activity).consumeAddCardOptions()
    }

    private fun showAddCardOptionsDialog(options: List<AddCardOptionDto>) {
        // The dialog is shown with a null tag.
        AddCardDialogFragment(options).show(activity.supportFragmentManager, null)
    }

    private fun startAddCard(option: AddCardOptionDto) {
        // The ADYEN gateway opens AddCardActivity with the option's pre-auth flag. Every other
        // gateway opens CardAddActivity and passes it the gateway itself.
        val intent: Intent = when (option.gateway) {
            CardGateway.ADYEN -> {
                AddCardActivity.createIntent(activity.asContext(), option.usePreAuthFlow)
            }
            else -> {
                CardAddActivity.createIntent(activity.asContext(), option.gateway)
            }
        }
        activity.startActivity(intent)
    }
}
