/*
 * Draws one registrant row: it shows the name and sets the notify button's label, colour and
 * enabled state from the item. A tap reports the item's id to the listener and greys out the
 * button straight away.
 */
package app.referral

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import app.ui.binding.RegistrantBinding
import io.cyvenor.tada.rider.R

class RegistrantViewHolder(
    private val binding: RegistrantBinding,
    private val listener: RegistrantAdapter.OnNotifyListener
) : RecyclerView.ViewHolder(binding.root) {

    private val nameText = binding.friendNameText
    private val notifyButton = binding.notifyButton

    fun bind(item: RegistrantContent) {
        nameText.text = item.name

        val context = binding.root.context

        with(notifyButton) {
            updateNotifyButton(context, item.enableNotifyButton)

            // Set again on every bind, so a recycled holder reports the id of the item it shows
            // now.
            setOnSafeClickListener {
                listener.onNotifyClick(item.id)
                // Changes only the view; the item keeps its enableNotifyButton value, so a later
                // rebind resets the button from the item.
                updateNotifyButton(context, false)
            }
        }
    }

    private fun updateNotifyButton(context: Context, enable: Boolean) {
        with(notifyButton) {
            if (enable) {
                text = context.getString(R.string.reward_referral_programs_notify_button)
                setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                isEnabled = true
            } else {
                text = context.getString(R.string.reward_referral_programs_notify_button_disable)
                setTextColor(ContextCompat.getColor(context, R.color.text_gray7))
                isEnabled = false
            }
        }
    }
}
