/*
 * Compound view showing a label and a fare in an inflated two-text layout, keeping the last
 * strings set so callers can read them back.
 */
package app.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TwoTextBinding

class FareLabelView : ConstraintLayout {
    /**
     * Inflated and attached to this view on first access to binding, so the first setLabel or
     * setFare call builds the layout.
     */
    private val bindingLazy = lazy { inflateBinding() }
    private val binding: TwoTextBinding by bindingLazy
    private var label: String? = null
    private var fare: String? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    fun setLabel(text: String?) {
        binding.labelTextView.text = text
        label = text
    }

    fun setFare(text: String?) {
        binding.textView.text = text
        fare = text
    }

    /**
     * Returns the stored string rather than reading it from the TextView.
     */
    fun getFare() = fare

    fun getLabel() = label

    private fun inflateBinding(): TwoTextBinding =
        TwoTextBinding.inflate(LayoutInflater.from(context), this, true)
}
