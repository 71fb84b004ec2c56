package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/**
 * An on/off switch. Its change listener receives the switch itself, so callers get an
 * IosSwitchView rather than a CompoundButton.
 */
class IosSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {

    fun setOnCheckedChangeListener(listener: (IosSwitchView, Boolean) -> Unit) {
        super.setOnCheckedChangeListener { _, isChecked -> listener(this, isChecked) }
    }
}
