/*
 * Warning toast content layout that, once its children are inflated, finds the messageView child
 * so callers can set the text.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import io.cyvenor.tada.rider.R

class CustomWarningToastContent(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Null until onFinishInflate has run.
     */
    var messageView: TextView? = null
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        messageView = findViewById(R.id.messageView)
    }
}
