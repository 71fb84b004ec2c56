/*
 * Extends LinkMovementMethod to tell a long press from a tap on a LongClickableSpan. At
 * ACTION_DOWN it records which span is under the finger and when. At ACTION_UP, if the same span
 * is still under the finger and the long-press timeout has passed, it calls onLongClick and
 * consumes the event; otherwise the event goes to the base class as usual. A single shared
 * instance is handed out, so every TextView using it shares this pressed state.
 */
package app.chat

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView

/**
 * Link movement for chat texts: a touch on a LongClickableSpan held for the long-press timeout
 * ends in onLongClick instead of onClick. Other touches behave as in LinkMovementMethod.
 */
class ChatLinkMovement private constructor() : LinkMovementMethod() {
    private var pressedSpan: LongClickableSpan? = null
    private var pressedAt = 0L

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = spanAt(widget, buffer, event)
                pressedAt = event.eventTime
            }
            MotionEvent.ACTION_UP -> {
                val span = pressedSpan
                pressedSpan = null
                // This is an identity check: lifting the finger over a different span, or over no
                // span, falls back to the normal click path.
                if (span != null && span === spanAt(widget, buffer, event) &&
                    event.eventTime - pressedAt >= ViewConfiguration.getLongPressTimeout()
                ) {
                    span.onLongClick(widget)
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> pressedSpan = null
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun spanAt(widget: TextView, buffer: Spannable, event: MotionEvent): LongClickableSpan? {
        val layout = widget.layout ?: return null
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        return buffer.getSpans(offset, offset, LongClickableSpan::class.java).firstOrNull()
    }

    companion object {
        private val shared by lazy { ChatLinkMovement() }

        fun getInstance(): ChatLinkMovement = shared
    }
}
