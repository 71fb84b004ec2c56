/*
 * A row view with an image, a fare line and a label line, inflated into itself through
 * ImageTextBinding. Each property setter writes straight into its bound view and then keeps the
 * value. Taps on the clickable layout reach whatever listener is set at tap time.
 */
package app.overlay

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.fare.display.clicks
import app.ui.binding.ImageTextBinding

class FareRowView : ConstraintLayout {

    /**
     * The init block calls bindClick, which reads this binding, so the layout is inflated during
     * construction.
     */
    private val binding: ImageTextBinding by lazy { createBinding(this) }

    var icon: Int? = null
        set(value) {
            // A null icon clears the image instead of keeping the previous drawable.
            binding.thumbnailImage.setImageDrawable(value?.let { ContextCompat.getDrawable(context, it) })
            field = value
        }
    var label: String? = null
        set(value) {
            binding.secondaryText.text = value
            field = value
        }
    var fare: String? = null
        set(value) {
            binding.primaryText.text = value
            field = value
        }

    /**
     * Read on every tap, so it can be set or replaced after construction; while null, taps do
     * nothing.
     */
    var listener: (() -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        bindClick()
    }

    private fun createBinding(row: FareRowView): ImageTextBinding {
        return ImageTextBinding.inflateWithParent(LayoutInflater.from(row.context), row, true)
    }

    @SuppressLint("CheckResult")
    private fun bindClick() {
        this.binding.clickableLayout.clicks().subscribe { onClick(it) }
    }

    private fun onClick(unit: Unit) {
        listener?.invoke()
    }
}
