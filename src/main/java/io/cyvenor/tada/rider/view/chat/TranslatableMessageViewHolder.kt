/*
 * Binds an incoming text message card that can show a translation below or in place of the
 * original. bind reads the app locale, parses the message's data JSON into ChatTranslateParam, and
 * picks one of three layouts. A "kh_" key splits the stored text into original and caption lines.
 * A key whose locale differs from the app's uses a string resource named by the key as the
 * caption. Anything else shows the plain or toggled text with the footer translate button.
 * onTranslateClick flips isTranslated and either shows a cached translation, asks translateRequest
 * for one, or restores the original, reporting changes through updateState.
 */
package io.cyvenor.tada.rider.view.chat

import android.graphics.Paint
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.clicks
import app.ui.binding.CardDetailBinding
import extensions.getStringByResourceName
import extensions.setGoneOrInvisible
import extensions.setGoneOrInvisibleAll
import extensions.setOnSafeClickListener
import extensions.showAll
import extensions.styleChatCard
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.param.ChatTranslateParam
import io.cyvenor.tada.rider.view.chat.ChatMessageAdapter.OnMessageActionListener
import io.cyvenor.tada.rider.view.chat.ChatMessageAdapter.OnMessageLongPressListener
import app.chat.ChatLinkMovement
import app.chat.DateFormatHelper

internal class TranslatableMessageViewHolder(
    private val binding: CardDetailBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        message: ChatMessage,
        shouldShowDate: Boolean,
        shouldShowTime: Boolean,
        actionListener: OnMessageActionListener?,
        longPressListener: OnMessageLongPressListener?,
        position: Int,
        chatViewType: MessagePosition,
        isTranslatable: Boolean,
        translateRequest: (ChatMessage) -> Unit,
        updateState: (ChatMessage) -> Unit
    ) {
        // With no per-app locale set, toLanguageTags returns an empty string, so the resource
        // default is used instead. A single app locale gives one tag such as "en".
        var language = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        if (language.isBlank()) {
            language = binding.root.context.getString(R.string.default_language_code)
        }
        // The footer acts as a link-style button, so its underline flag is added to the existing
        // paint flags.
        binding.footerText.paintFlags =
            binding.footerText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.cardView.styleChatCard(
            chatViewType = chatViewType,
            isMyMessage = false
        )

        // ChatLinkMovement handles taps on links inside the message text.
        binding.valueText.movementMethod = ChatLinkMovement.getInstance()
        val createdAt = message.createdAt
        if (shouldShowTime) {
            binding.labelText.isVisible = true
            binding.labelText.text = DateFormatHelper.unixTimestampTimeOnlyString(createdAt)
        } else {
            binding.labelText.isGone = true
        }

        if (shouldShowDate) {
            binding.detailsLayout.isVisible = true
            binding.titleText.text = DateFormatHelper.unixTimestampDateFormat(createdAt)
        } else {
            binding.detailsLayout.isGone = true
        }

        if (message is ChatMessage.SuccessBaseMessage) {
            val param = Gson().fromJson(message.baseMessage.data, ChatTranslateParam::class.java)
            val key = param?.key
            val context = binding.root.context
            // The footer label is brought in line with the current translation state before any
            // branch decides whether the footer is visible.
            updateTranslateError(message)
            if ((key != null) && key.isNotEmpty() && context != null) {
                // A "kh_" key means the stored text already holds both parts. For "A\nB",
                // valueText gets A (or the linked spannable, if one exists) and captionText gets
                // B. When there is no newline, captionText becomes empty.
                if (key.startsWith("kh_")) {
                    val parts = message.baseMessage.message.split("\n")
                    // Passing false shows the separator and caption and hides the footer translate
                    // button.
                    setTranslateButtonVisible(false, false)
                    binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.white40))
                    binding.captionText.setTextColor(ContextCompat.getColor(context, R.color.grey900))

                    binding.valueText.text =
                        message.linkedPlainMessage?.linkedSpannable ?: parts.first()

                    binding.captionText.text = parts.getOrElse(1) { "" }
                } else if (param?.locale != language) {
                    val translatedMessage = context.getStringByResourceName(key)

                    // The resource counts as a translation only when it is non-empty and differs
                    // from the trimmed original. Otherwise the card falls back to the
                    // translate-button layout.
                    if (translatedMessage.isNotEmpty() && (translatedMessage != message.baseMessage.message.trim())) {
                        binding.valueText.text = message.linkedPlainMessage?.linkedSpannable ?: message.baseMessage.message
                        setTranslateButtonVisible(false, false)
                        binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.white40))
                        binding.captionText.setTextColor(ContextCompat.getColor(context, R.color.grey900))
                        binding.captionText.text = translatedMessage
                    } else {
                        updateTextContent(message)
                        setTranslateButtonVisible(true, isTranslatable)
                        binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.grey900))
                    }
                } else {
                    updateTextContent(message)
                    binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.grey900))
                    setTranslateButtonVisible(true, isTranslatable)
                }
            } else {
                // With no usable key, the card shows the plain or toggled text and offers the
                // translate button only when isTranslatable.
                updateTextContent(message)
                binding.valueText.setTextColor(ContextCompat.getColor(context, R.color.grey900))
                setTranslateButtonVisible(true, isTranslatable)
            }
        }

        // statusText shows only for a sent message with a message id above zero.
        if (message is ChatMessage.SuccessBaseMessage && message.baseMessage.messageId > 0) {
            binding.statusText.isVisible = true
        } else {
            binding.statusText.isGone = true
        }


        // Clicks on the whole row are delivered as an RxBinding stream, and each one reports the
        // message as an action.
        actionListener?.let { listener ->
            itemView.clicks()
                .subscribe {
                    listener.onMessageAction(message)
                }
        }

        // Returning true consumes the long press, so no ordinary click follows it.
        longPressListener?.let { listener ->
            binding.valueText.setOnLongClickListener {
                listener.onMessageLongPressed(message, position)
                return@setOnLongClickListener true
            }
        }

        // The footer toggles between the original and the translation through onTranslateClick.
        binding.footerText.setOnSafeClickListener {
            onTranslateClick(
                message,
                updateState,
                translateRequest
            )
        }
    }

    private fun onTranslateClick(
        message: ChatMessage,
        updateState: (ChatMessage) -> Unit,
        translateRequest: (ChatMessage) -> Unit
    ) {
        // The flag is toggled before it is read. On a first tap, false becomes true: a non-blank
        // cached translation is shown and reported, while a missing one leaves the text as is and
        // calls translateRequest. A second tap restores the original and calls updateState.
        if (message is ChatMessage.SuccessBaseMessage) {
            message.isTranslated = !message.isTranslated
            updateTranslateError(message)
            val translatedMessage = message.translatedMessage
            if (message.isTranslated && !translatedMessage.isNullOrBlank()) {
                binding.valueText.text = message.linkedTranslationMessage?.linkedSpannable ?: translatedMessage
                updateState.invoke(message)
            } else if (message.isTranslated) {
                translateRequest(message)
            } else {
                binding.valueText.text = message.linkedPlainMessage?.linkedSpannable ?: message.baseMessage.message
                updateState.invoke(message)
            }
        }
    }

    /**
     * Failure takes priority. When isTranslationFailed is true, the badges show and the footer
     * reads the failure text whatever isTranslated is; a null value counts as not failed.
     */
    private fun updateTranslateError(message: ChatMessage.SuccessBaseMessage) {
        val context = binding.root.context
        binding.badgesLayout.isVisible = message.isTranslationFailed == true
        binding.footerText.text = when {
            message.isTranslationFailed == true -> {
                context.getString(R.string.error_failure_translation)
            }
            message.isTranslated -> {
                context.getString(R.string.show_original)
            }
            else -> {
                context.getString(R.string.translate)
            }
        }
    }

    private fun updateTextContent(
        message: ChatMessage.SuccessBaseMessage,
    ) {
        // A null translatedMessage falls back to the original even when isTranslated is true; a
        // blank but non-null one is still shown.
        binding.valueText.text = if (message.isTranslated && message.translatedMessage != null) {
            message.linkedTranslationMessage?.linkedSpannable ?: message.translatedMessage
        } else {
            message.linkedPlainMessage?.linkedSpannable ?: message.baseMessage.message
        }
    }

    /**
     * When visible is true, the separator and caption are hidden and the footer follows
     * isFooterTextVisible. When it is false, the separator and caption are shown and the footer is
     * hidden.
     */
    private fun setTranslateButtonVisible(visible: Boolean, isFooterTextVisible: Boolean) {
        if (visible) {
            listOf(binding.separator, binding.captionText).setGoneOrInvisibleAll()
            binding.footerText.isVisible = isFooterTextVisible
        } else {
            listOf(binding.separator, binding.captionText).showAll()
            binding.footerText.setGoneOrInvisible()
        }
    }
}
