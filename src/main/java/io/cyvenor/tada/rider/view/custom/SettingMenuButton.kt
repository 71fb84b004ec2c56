/*
 * Draws a settings row with a label and an optional toggle, set up from XML attributes. The
 * attributes are applied through the property setters, so the first setter call inflates the
 * binding lazily. Each setter writes to its view first and then stores the value.
 */
package io.cyvenor.tada.rider.view.custom

import io.cyvenor.tada.rider.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SettingMenuButtonBinding
import display.animateVisibility

class SettingMenuButton: ConstraintLayout {
    private val binding: SettingMenuButtonBinding by lazy { inflateBinding() }

    var text: CharSequence?
        get() = binding.label.text
        set(value) {
            // Null is shown as an empty label.
            binding.label.text = value ?: ""
        }

    var useToggle: Boolean = false
        set(value) {
            // The visibility is animated before the value is stored. Until this setter runs, the
            // toggle's visibility is whatever the layout sets.
            binding.toggleView.animateVisibility(value)
            field = value
        }

    var toggleEnabled: Boolean = false
        set(value) {
            // This only pushes the value to the view and does not read the view's state back.
            binding.toggleView.isChecked = value
            field = value
        }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        applyAttributes(context, attributeSet)
    }

    private fun inflateBinding(): SettingMenuButtonBinding {
        return SettingMenuButtonBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun applyAttributes(context: Context, attributeSet: AttributeSet?, defStyle: Int = 0) {
        attributeSet?.apply {
            // defStyle defaults to 0, so only the attributes and the theme apply.
            val typedArray = context.obtainStyledAttributes(this, R.styleable.SettingMenuButton, defStyle, 0)

            // attribute indices: 0 = text, 2 = use toggle, 1 = toggle checked
            text = typedArray.getString(0)
            useToggle = typedArray.getBoolean(2, false)
            toggleEnabled = typedArray.getBoolean(1, false)

            // The typed array is recycled once all three values are read.
            typedArray.recycle()
        }
    }

}
