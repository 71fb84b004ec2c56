/*
 * A compound row that shows a label and a content text, inflated into itself through
 * ProvidesHistoryModule. Nothing inflates it at construction; the lazy binding inflates on the
 * first property set or removeBackground call. Null values are shown as empty text.
 */
package app.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import db.ProvidesHistoryModule

class LabeledRow : ConstraintLayout {

    private val binding: ProvidesHistoryModule by lazy {
        createBinding(this)
    }

    var label: String? = null
        set(value) {
            binding.labelText.text = value ?: ""
            field = value
        }

    var content: String? = null
        set(value) {
            binding.contentText.text = value ?: ""
            field = value
        }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Clears the container's background. If no property has been set yet, this call is what
     * inflates the layout.
     */
    fun removeBackground() {
        binding.container.setBackground(null)
    }

    private fun createBinding(row: LabeledRow): ProvidesHistoryModule {
        return ProvidesHistoryModule.inflateWithParent(LayoutInflater.from(row.context), row, true)
    }
}
