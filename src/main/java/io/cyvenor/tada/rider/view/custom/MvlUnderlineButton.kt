/*
 * Styles a button entirely in code when it is constructed. It gets underlined text, a blue colour
 * when enabled and grey otherwise, a background resolved from a theme attribute, no text
 * transformation, and 16dip text.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import extensions.getColorCompat
import io.cyvenor.tada.rider.R

class MvlUnderlineButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {

    init {
        applyUnderlineStyle(context)
    }

    private fun applyUnderlineStyle(context: Context) {
        // ColorStateList uses the first state set that matches. The empty set matches every state,
        // so it must come last, or the enabled colour would never be chosen.
        val states = arrayOf(
            View.ENABLED_STATE_SET, // Enabled state
            View.EMPTY_STATE_SET // Default empty state
        )

        val enabledColor = resources.getColorCompat(R.color.material_blue_a400, context.theme)
        val disabledColor = resources.getColorCompat(R.color.grey_400, context.theme)
        // The colours line up with `states` by index: the enabled colour goes with
        // `ENABLED_STATE_SET` and grey with the empty set.
        val colors = arrayOf(enabledColor, disabledColor).toIntArray()

        val colorStateList = ColorStateList(states, colors)

        this.setTextColor(colorStateList)

        // OR-ing adds the underline flag and keeps every flag already set.
        this.paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val plainTextButtonTypedValue = TypedValue().apply {
            // With `resolveRefs` set to true, the resolved resource id is written into
            // `resourceId`. That id is used as the background below.
            context.theme.resolveAttribute(2130969698, this, true)
        }
        this.setBackgroundResource(plainTextButtonTypedValue.resourceId)

        this.transformationMethod = null
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16F)
    }
}
