/*
 * Binds a chat row that shows a file message's image together with its delivery state. bind takes
 * an image URL from a sent or failed file message, loads it through Glide into statusIcon with
 * corners rounded for the row's position, then sets the time, the status indicators, the date
 * header and the click handlers from its flags. clearImage cancels any Glide request on that same
 * view, so a holder can be emptied before it is bound again.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.sendbird.android.FileMessage
import app.ui.binding.ChatBubbleBinding
import extensions.cardCornerTransform
import extensions.dpToPx
import extensions.setOnSafeClickListener
import io.cyvenor.tada.rider.view.chat.ChatMessageAdapter.OnMessageActionListener
import io.cyvenor.tada.rider.view.chat.ChatMessageAdapter.OnMessageTapListener
import app.chat.DateFormatHelper

internal class FileMessageViewHolder(
    private val binding: ChatBubbleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        message: ChatMessage,
        shouldShowDate: Boolean,
        shouldShowTime: Boolean,
        isSending: Boolean,
        isFailed: Boolean,
        isSent: Boolean,
        actionListener: OnMessageActionListener?,
        tapListener: OnMessageTapListener?,
        chatViewType: MessagePosition
    ) {
        // Only a sent message of type FileMessage or a failed file message yields an image source.
        // Anything else skips loading, so clearImage is the only way to empty the image view.
        val imageUrl = when {
            message is ChatMessage.SuccessBaseMessage ->
                if (message.baseMessage is FileMessage) {
                    message.baseMessage.url
                } else {
                    null
                }
            message is ChatMessage.FailedFileMessage -> message.url
            else -> null
        }

        imageUrl?.let {
            val roundedCornerTransform = binding.cardView.cardCornerTransform(chatViewType, true)
            // The load is capped to a 260 by 400 dp box converted to pixels, and FIT_CENTER
            // downsampling keeps the aspect ratio. For example, on a 2x screen the box is 520 by
            // 800 px, so a 1040 by 800 source scales by min(0.5, 1.0) and ends up about 520 by
            // 400.
            Glide.with(binding.root.context)
                .load(it)
                .override(dpToPx(260, binding.root.context), dpToPx(400, binding.root.context))
                .downsample(DownsampleStrategy.FIT_CENTER)
                .transform(roundedCornerTransform)
                .into(binding.statusIcon)
        }

        val createdAt = message.createdAt
        // The time is shown in messageText here, while timeText only acts as the sent indicator
        // below.
        if (shouldShowTime) {
            binding.messageText.isVisible = true
            binding.messageText.text = DateFormatHelper.unixTimestampTimeOnlyString(createdAt)
        } else {
            binding.messageText.isGone = true
        }

        when {
            // The flags are tested in the order failed, sending, sent, so failed wins when several
            // are true. Only the failed case shows senderAvatar, which is also the retry target
            // wired below.
            isFailed -> {
                binding.senderAvatar.isVisible = true
                binding.loadingBar.hideSpinner()
                binding.timeText.isInvisible = true
            }
            isSending -> {
                binding.senderAvatar.isInvisible = true
                binding.loadingBar.showSpinner()
                binding.timeText.isInvisible = true
            }
            isSent -> {
                binding.senderAvatar.isInvisible = true
                binding.loadingBar.hideSpinner()
                binding.timeText.isVisible = true
            }
            else -> {
                binding.senderAvatar.isInvisible = true
                binding.loadingBar.hideSpinner()
                binding.timeText.isInvisible = true
            }
        }

        // The date text is written only when it will be shown; otherwise bodyLayout is hidden and
        // its previous text stays in place.
        if (shouldShowDate) {
            binding.titleText.text = DateFormatHelper.unixTimestampDateFormat(createdAt)
        }

        binding.bodyLayout.isVisible = shouldShowDate

        // Retry is attached only when an image URL was found, that is, for a sent or a failed file
        // message.
        actionListener?.let { listener ->
            if (imageUrl != null) {
                binding.senderAvatar.setOnSafeClickListener {
                    listener.onMessageRetry(message)
                }
            }
        }

        // A tap anywhere on the row reports the message through the debounced safe click listener.
        tapListener?.let { listener ->
            itemView.setOnSafeClickListener {
                listener.onMessageTapped(message)
            }
        }
    }

    fun clearImage() {
        Glide.with(binding.root.context)
            .clear(binding.statusIcon)
    }
}
