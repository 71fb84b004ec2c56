package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat

/**
 * An on/off switch. Its change listener receives the switch itself, so callers get an
 * IosSwitchView rather than a CompoundButton, and hears the user's taps and drags only: a state
 * the code sets (a list showing the stored settings) is not reported back as a change.
 */
class IosSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {

    private var byUser = false

    fun setOnCheckedChangeListener(listener: (IosSwitchView, Boolean) -> Unit) {
        super.setOnCheckedChangeListener { _, isChecked -> if (byUser) listener(this, isChecked) }
    }

    override fun performClick(): Boolean = byUser { super.performClick() }

    override fun onTouchEvent(ev: MotionEvent): Boolean = byUser { super.onTouchEvent(ev) }

    private fun <T> byUser(block: () -> T): T {
        val outer = byUser
        byUser = true
        try {
            return block()
        } finally {
            byUser = outer
        }
    }
}
