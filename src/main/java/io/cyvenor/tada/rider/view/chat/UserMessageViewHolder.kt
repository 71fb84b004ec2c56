/*
 * Binds an outgoing text message bubble together with its delivery state. bind styles the card as
 * the user's own and decides whether the text carries a translation: this requires a sent
 * UserMessage whose data has a "kh_" key and whose text spans more than one line. It then either
 * splits the text between messageText and translatedMessage or shows it whole. After that it sets
 * the time, read receipt, status icons, date header, a retry action on the failed icon and a
 * long-press listener on the text.
 */
package io.cyvenor.tada.rider.view.chat

import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.sendbird.android.UserMessage
import app.ui.binding.UserMessageBinding
import extensions.setOnSafeClickListener
import extensions.styleChatCard
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.param.ChatTranslateParam
import io.cyvenor.tada.rider.view.chat.ChatMessageAdapter.OnMessageActionListener
import io.cyvenor.tada.rider.view.chat.ChatMessageAdapter.OnMessageLongPressListener
import app.chat.ChatLinkMovement
import app.chat.DateFormatHelper

internal class UserMessageViewHolder(
    private val binding: UserMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        message: ChatMessage,
        shouldShowDate: Boolean,
        shouldShowTime: Boolean,
        isSending: Boolean,
        isFailed: Boolean,
        isSent: Boolean,
        actionListener: OnMessageActionListener?,
        longPressListener: OnMessageLongPressListener?,
        position: Int,
        chatViewType: MessagePosition
    ) {
        binding.chatMessageCard.styleChatCard(
            chatViewType = chatViewType,
            isMyMessage = true
        )

        // A multi-line message with a "kh_" key holds the original text and its translation on separate lines
        val result = (message as? ChatMessage.SuccessBaseMessage)?.let { msg ->
            (msg.baseMessage as? UserMessage)?.let {

                // A null param is treated as having no key through the safe call, so result is
                // false.
                val param = Gson().fromJson(it.data, ChatTranslateParam::class.java)
                val key = param?.key
                val parts = it.message.split("\n")

                (parts.size > 1) && (key != null) && key.startsWith("kh_")
            }
        } ?: false


        // Both translation views follow result, so a bubble without a translation hides the line
        // and the text together.
        binding.translatedMessageLine.isVisible = result
        binding.translatedMessage.isVisible = result
        // When a translation is present, the original is drawn in the dimmer white40 colour.
        binding.messageText.setTextColor(
            ContextCompat.getColor(
                binding.root.context,
                if (result) R.color.white40 else R.color.grey900
            )
        )
        binding.messageText.movementMethod = ChatLinkMovement.getInstance()
        // A failed message shows its own stored text; any other message clears the text, so
        // nothing from a previous binding remains.
        if (message is ChatMessage.SuccessBaseMessage && message.baseMessage is UserMessage) {
            val messageList = message.baseMessage.message.split("\n")
            val spannable = message.linkedPlainMessage?.linkedSpannable

            if (result) {
                // For "A\nB", messageText gets A unless a linked spannable exists, and
                // translatedMessage gets B. Any third line is dropped.
                binding.messageText.text = spannable ?: messageList.first()
                binding.translatedMessage.text = messageList.getOrNull(1)
            } else {
                binding.messageText.text = spannable ?: message.baseMessage.message
            }
        } else if (message is ChatMessage.FailedUserMessage) {
            binding.messageText.text = message.message
        } else {
            binding.messageText.text = ""
        }

        val createdAt = message.createdAt
        if (shouldShowTime) {
            binding.timeText.isVisible = true
            binding.timeText.text = DateFormatHelper.unixTimestampTimeOnlyString(createdAt)
        } else {
            binding.timeText.isGone = true
        }

        // The read receipt shows only for a sent message with a message id above zero.
        if (message is ChatMessage.SuccessBaseMessage && message.baseMessage.messageId > 0) {
            binding.readReceipt.isGone = false
        } else {
            binding.readReceipt.isGone = true
        }

        when {
            // The flags are tested in the order failed, sending, sent, so failed wins. Only that
            // case shows failedIcon, which is also the retry target, and only sent shows sentIcon.
            isFailed -> {
                binding.failedIcon.isVisible = true
                binding.loadingBar.hideSpinner()
                binding.sentIcon.isInvisible = true
            }
            isSending -> {
                binding.failedIcon.isInvisible = true
                binding.loadingBar.showSpinner()
                binding.sentIcon.isInvisible = true
            }
            isSent -> {
                binding.failedIcon.isInvisible = true
                binding.loadingBar.hideSpinner()
                binding.sentIcon.isVisible = true
            }
            else -> {
                binding.failedIcon.isInvisible = true
                binding.loadingBar.hideSpinner()
                binding.sentIcon.isInvisible = true
            }
        }

        // The date text is written only when it will be shown; otherwise chatDateLayout is hidden
        // and its old text is kept.
        if (shouldShowDate) {
            binding.dateText.text = DateFormatHelper.unixTimestampDateFormat(createdAt)
        }

        binding.chatDateLayout.isVisible = shouldShowDate

        // The action fires only from the failed icon, which is visible only when isFailed is true.
        actionListener?.let { listener ->
            binding.failedIcon.setOnSafeClickListener {
                listener.onMessageAction(message)
            }
        }

        // Returning true consumes the long press so no click follows it, and the row position is
        // passed along with the message.
        longPressListener?.let { listener ->
            binding.messageText.setOnLongClickListener {
                listener.onMessageLongPressed(message, position)
                return@setOnLongClickListener true
            }
        }
    }
}
