/*
 * Shows one sort filter row as text and styles it by its selection flag: applyDefaultStyle when it
 * is selected and applyErrorStyle otherwise.
 */
package app.history.filter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.applyDefaultStyle
import app.fare.display.applyErrorStyle
import app.ui.binding.TextItemBinding
import io.cyvenor.tada.rider.data.legacy.app.HistorySortFilterModel

class SortFilterViewHolder(binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The binding's root must be a TextView, or this cast throws.
     */
    fun bind(item: HistorySortFilterModel) = (itemView as TextView).run {
        text = item.text

        if (item.isSelected) {
            applyDefaultStyle(context)
        } else {
            applyErrorStyle(context)
        }
    }
}
