/*
 * Builds a SpannableString from a chat message where each given phone-number range is underlined,
 * drawn in a fixed color and clickable, and separately hashes strings with MD5 into hex text.
 * applyLinkSpans puts a normal-style span and a PhoneClickSpan on each range, and a click hands
 * the number back through the adapter's OnResultListener.
 */
package app.chat

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.StyleSpan
import android.view.View
import app.chat.model.LinkedMessage
import app.chat.model.PhoneNumbersInMessage
import io.cyvenor.tada.rider.view.chat.ChatMessageAdapter
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object MessageFormatter {
    @Throws(NoSuchAlgorithmException::class)
    fun md5Hex(data: String): String =
        MessageDigest
            .getInstance("MD5")
            .digest(data.toByteArray(Charsets.UTF_8))
            .joinToString("") { Integer.toHexString(it.toInt() and 0xff) }

    class PhoneClickSpan(
        private val listener: ChatMessageAdapter.OnResultListener?,
        private val span: PhoneNumbersInMessage,
    ) : LongClickableSpan() {

        override fun onClick(widget: View) {
            // For countryCode 65 and nationalNumber 91234567 the listener receives "+65 91234567";
            // with no listener a click does nothing.
            listener?.onResultReceived("+${span.countryCode} ${span.nationalNumber}")
        }

        override fun onLongClick(view: View) = Unit

        override fun updateDrawState(textPaint: TextPaint) {
            textPaint.apply {
                color = 0xFF0080FF.toInt()
                isUnderlineText = true
            }
        }
    }

    fun applyLinkSpans(
        message: String,
        phoneSpans: List<PhoneNumbersInMessage>?,
        listener: ChatMessageAdapter.OnResultListener?,
    ): LinkedMessage? {
        // A null or empty range list gives null, not an unstyled message.
        if (phoneSpans.isNullOrEmpty()) return null
        val spannable = SpannableString.valueOf(message)
        phoneSpans.forEach { span ->
            spannable.setSpan(
                StyleSpan(Typeface.NORMAL),
                span.startPosition,
                span.endPosition,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // Both spans cover startPosition up to endPosition with the end excluded, and
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            spannable.setSpan(PhoneClickSpan(listener, span), span.startPosition, span.endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return LinkedMessage(spannable, phoneSpans)
    }
}
