/*
 * A text view for field headings with a fixed yellow-dark text colour and a text size read from
 * its own styleable.
 */
package io.cyvenor.tada.rider.view.custom

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import io.cyvenor.tada.rider.R
import extensions.getColorCompat

class FieldHeader : AppCompatTextView {
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0) {

    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        val theme = context.theme
        // The colour is applied even when no attributes are given.
        setTextColor(resources.getColorCompat(R.color.palette2_yellow_dark, theme))
        // Without an AttributeSet the size is left at the AppCompatTextView default.
        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.FieldHeader, defStyleAttr, 0)
            // The size is read as a dimension and applied in pixels, defaulting to 13 sp.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.FieldHeader_android_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, resources.displayMetrics)))
            typedArray.recycle()
        }
    }

}
