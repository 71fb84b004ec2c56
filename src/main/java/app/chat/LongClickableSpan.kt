package app.chat

import android.text.style.ClickableSpan
import android.view.View

/**
 * A link span that also answers a long press; ChatLinkMovement tells the two apart.
 */
abstract class LongClickableSpan : ClickableSpan() {
    abstract fun onLongClick(view: View)
}
