/*
 * Binds a chat row that shows the image of a sent file message, with an optional date header and
 * time label. bind builds a rounded-corner transform for the row's position, loads the URL into
 * thumbnailImage through Glide, toggles the date and time views, and attaches a tap listener to
 * the whole row. It tracks no delivery state. clearImage cancels the Glide request on
 * thumbnailImage.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.sendbird.android.FileMessage
import app.ui.binding.ItemCardBinding
import extensions.cardCornerTransform
import extensions.dpToPx
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.view.chat.ChatMessageAdapter.OnMessageTapListener
import app.chat.DateFormatHelper

internal class ImageMessageViewHolder(
    private val binding: ItemCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        message: ChatMessage,
        shouldShowDate: Boolean,
        shouldShowTime: Boolean,
        tapListener: OnMessageTapListener?,
        chatViewType: MessagePosition
    ) {
        // The transform is built before it is known whether there is an image. The second argument
        // is false here, whereas FileMessageViewHolder passes true.
        val roundedCornerTransform = binding.chatMessageCard.cardCornerTransform(chatViewType, false)

        // Only a sent FileMessage yields an image. Failed messages get none here, unlike
        // FileMessageViewHolder.
        val imageUrl = if (message is ChatMessage.SuccessBaseMessage) {
            if (message.baseMessage is FileMessage) {
                message.baseMessage.url
            } else {
                null
            }
        } else {
            null
        }

        imageUrl?.let {
            // This uses the same 260 by 400 dp box and FIT_CENTER downsampling as the file bubble,
            // so the source is scaled to fit inside the box with its proportions kept.
            Glide.with(binding.root.context)
                .load(it)
                .override(dpToPx(260, binding.root.context), dpToPx(400, binding.root.context))
                .downsample(DownsampleStrategy.FIT_CENTER)
                .transform(roundedCornerTransform)
                .into(binding.thumbnailImage)
        }

        val createdAt = message.createdAt
        // The date header and its text are set only when this row starts a new date.
        if (shouldShowDate) {
            binding.contentLayout.isVisible = true
            binding.titleText.text = DateFormatHelper.unixTimestampDateFormat(createdAt)
        } else {
            binding.contentLayout.isGone = true
        }

        if (shouldShowTime) {
            binding.valueText.isVisible = true
            binding.valueText.text = DateFormatHelper.unixTimestampTimeOnlyString(createdAt)
        } else {
            binding.valueText.isGone = true
        }

        // A tap anywhere on the row reports the message, using the debounced safe click listener.
        tapListener?.let { listener ->
            itemView.setOnSafeClickListener {
                listener.onMessageTapped(message)
            }
        }
    }

    fun clearImage() {
        Glide.with(binding.root.context)
            .clear(binding.thumbnailImage)
    }
}
