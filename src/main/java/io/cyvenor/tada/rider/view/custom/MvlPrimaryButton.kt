/*
 * Builds a button that styles itself while it is being constructed: 50dp height, text size read
 * from an attribute, a text colour state list, and one of two backgrounds chosen through
 * `isWhite`. Setting `isWhite` switches the background and the elevation together. Because of
 * that, the zero elevation set at the start of `initialize` is replaced whenever the attribute
 * turns `isWhite` on.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import extensions.dpToPx
import io.cyvenor.tada.rider.R

open class MvlPrimaryButton(context: Context, attrs: AttributeSet) : AppCompatButton(context, attrs) {

    var isWhite: Boolean = false
        set(value) {
            if (value) {
                setBackgroundResource(R.drawable.bg_button2)
                elevation = 3F
            } else {
                setBackgroundResource(R.drawable.bg_button)
                elevation = 0F
            }

            field = value
        }

    init {
        initialize(context, attrs)
    }

    /**
     * Runs from init, before any subclass property is initialized. Indexes 1 and 2 follow the
     * attribute order in R.styleable.primaryButton.
     */
    protected fun initialize(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) {
        elevation = 0F

        // Converts 50dp to pixels for the current display density.
        height = dpToPx(50, context)

        val a: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.primaryButton, defStyle, 0)

        // Falls back to 15 when the attribute is absent. The value is applied as dip at the
        // `setTextSize` call.
        val textSize = a.getFloat(1, 15F)

        isWhite = a.getBoolean(2, false)

        // Clearing the transformation method drops any all-caps transformation, so the text shows
        // as written.
        transformationMethod = null
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
        setTextColor(ContextCompat.getColorStateList(context, R.color.bg_button_text))

        // The TypedArray must not be read after `recycle`, so every attribute is read before this
        // call.
        a.recycle()
    }
}
