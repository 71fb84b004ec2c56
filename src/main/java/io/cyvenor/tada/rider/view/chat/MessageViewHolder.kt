/*
 * Binds one admin message row. The text view always receives the message text, even when it is
 * null. The date label appears only when a timestamp is requested and a message is present.
 */
package io.cyvenor.tada.rider.view.chat

import android.text.format.DateUtils
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LinearRowBinding
import com.sendbird.android.AdminMessage

/**
 * Binds an admin message: its text, and its date above it when the date changes.
 */
internal class MessageViewHolder(
    private val binding: LinearRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(message: AdminMessage?, showTimestamp: Boolean) {
        binding.valueView.text = message?.message
        // A null message hides the label whatever showTimestamp says, so a recycled row shows no
        // date left over from an earlier bind.
        binding.labelView.isVisible = showTimestamp && message != null
        if (message != null && showTimestamp) {
            // FORMAT_SHOW_DATE writes the calendar date only, with no time of day.
            binding.labelView.text = DateUtils.formatDateTime(
                binding.root.context, message.createdAt, DateUtils.FORMAT_SHOW_DATE
            )
        }
    }
}
