/*
 * Custom layout that shows a title and a list of two-line detail rows built from
 * IncentivePointDetailItemModel entries. Assigning either property writes straight into the lazily
 * inflated binding, so the new value shows at once.
 */
package app.incentive3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import app.ui.binding.IncentivePointDetailBinding
import app.ui.binding.TwoLineItemBinding
import io.cyvenor.tada.rider.data.legacy.app.IncentivePointDetailItemModel

class IncentivePointDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view on first access, which happens only inside the setters,
     * so the layout appears once a property is first set.
     */
    private val binding by lazy {
        IncentivePointDetailBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var title: String? = null
        set(value) {
            binding.titleText.text = value
            field = value
        }
    var descArray: Array<IncentivePointDetailItemModel>? = null
        set(value) {
            // Old rows are cleared first, so a reassignment replaces rows instead of appending;
            // null leaves the container empty, and items whose title or desc is blank are skipped.
            binding.container.removeAllViews()
            value?.forEach { item ->
                val rowBinding = TwoLineItemBinding.inflate(LayoutInflater.from(context), binding.container, false)
                if (item.title.isNullOrBlank().not() && item.desc.isNullOrBlank().not()) {
                    rowBinding.subtitleText.text = item.title
                    rowBinding.titleText.text = item.desc
                    binding.container.addView(rowBinding.root)
                }
            }
            field = value
        }
}
