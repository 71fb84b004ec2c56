/*
 * Shows each sound as a row with a label and a check box. Each row is checked from the item's own
 * isChecked on every bind. A tap on a row runs that item's listener and then rebinds the whole
 * list, so the new checks show.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckBoxItemBinding
import io.cyvenor.tada.rider.data.legacy.app.ItemNotificationSound

/**
 * Lists the notification sounds; the checked row is the one whose isChecked answers true, and a tap
 * runs the row's listener and redraws the checks.
 */
class NotificationSoundAdapter(
    private val items: List<ItemNotificationSound>
) : RecyclerView.Adapter<NotificationSoundAdapter.SoundViewHolder>() {

    class SoundViewHolder(val binding: CheckBoxItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundViewHolder =
        SoundViewHolder(CheckBoxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    /**
     * A new choice can clear the check of any other row, so every row is rebound rather than only
     * the one tapped.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: SoundViewHolder, position: Int) {
        val item = items[position]
        holder.binding.labelText.text = item.sound
        holder.binding.checkBox.isChecked = item.isChecked()
        // The box takes no clicks of its own, so a tap anywhere on the row goes through the row's
        // listener.
        holder.binding.checkBox.isClickable = false
        holder.binding.root.setOnClickListener {
            item.listener?.invoke()
            notifyDataSetChanged()
        }
    }
}
