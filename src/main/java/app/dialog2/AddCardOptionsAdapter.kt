/*
 * Shows one row per add-card option and sends a tap on a row to the flow for that option's
 * gateway. Each row gets its click handler once, when its holder is created, and the handler reads
 * the holder's current adapter position only when tapped. ABAPAY taps go to the caller's
 * onAbaPayClicked and leave the dialog open; ADYEN and every other gateway dismiss the dialog and
 * start an activity.
 */
package app.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import extensions.setOnSafeClickListener
import app.ui.binding.AddCardOptionItemBinding
import io.cyvenor.tada.rider.model.region.AddCardOptionDto
import io.cyvenor.tada.rider.model.region.CardGateway
import io.cyvenor.tada.rider.view.card.CardAddActivity
import io.cyvenor.tada.rider.view.pay.AddCardActivity

// The card screen's intent under the name this list asks for it by
private fun CardAddActivity.Launcher.newIntent(context: Context, gateway: CardGateway) = createIntent(context, gateway)

class AddCardOptionsAdapter(
    private val addCardOptions: List<AddCardOptionDto>,
    private val dialog: AddCardDialogFragment,
    private val onAbaPayClicked:  () -> Unit,
) : RecyclerView.Adapter<AddCardOptionViewHolder>() {

    override fun getItemCount() = addCardOptions.size

    override fun onBindViewHolder(holder: AddCardOptionViewHolder, position: Int) {
        val addCardOptionDto = addCardOptions[position]
        holder.bind(addCardOptionDto)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddCardOptionViewHolder {
        return AddCardOptionViewHolder(
            AddCardOptionItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ), parent.context
        ).apply {
            // The listener is set once per holder rather than in onBindViewHolder, so rebinding a
            // recycled row never stacks a second listener.
            binding.root.setOnSafeClickListener {
                onCardOptionClicked(this, it)
            }
        }
    }

    private fun onCardOptionClicked(holder: AddCardOptionViewHolder, view: View) {
        // A holder whose item was removed, or is not yet laid out, reports NO_POSITION (-1);
        // indexing the list with it would throw.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        val addCardOptionDto = addCardOptions[holder.bindingAdapterPosition]
        if (addCardOptionDto.gateway == CardGateway.ABAPAY) {
            onAbaPayClicked.invoke()
            return
        }
        // ADYEN opens AddCardActivity with the option's pre-auth flag. Any other gateway is passed
        // unchanged to CardAddActivity through the private newIntent alias above.
        val intent = when (addCardOptionDto.gateway) {
            CardGateway.ADYEN ->  {
                AddCardActivity.newIntent(holder.context, addCardOptionDto.usePreAuthFlow)
            }
            else -> {
                CardAddActivity.newIntent(holder.context, addCardOptionDto.gateway)
            }
        }
        dialog.dismiss()
        holder.context.startActivity(intent)
    }
}
