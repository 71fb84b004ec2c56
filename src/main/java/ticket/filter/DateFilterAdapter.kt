/*
 * Shows four fixed date-range choices as tappable rows and keeps at most one of them marked
 * through each DateFilterModel's isSelected flag. A tap or a call to setFilterDate rewrites those
 * flags and reports a DateModel through onFilterChanged. It then redraws every row so
 * DateFilterViewHolder restyles it.
 */
package ticket.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.clicks
import app.ui.binding.TextItemBinding
import io.cyvenor.tada.rider.R
import org.joda.time.DateTime

internal class DateFilterAdapter(
    context: Context,
    private val allowDeselect: Boolean,
    private val onFilterChanged: ((DateModel) -> Unit)
) : RecyclerView.Adapter<DateFilterViewHolder>() {

    /**
     * Every row starts unselected until setFilterDate or a tap runs. The last row's Custom holds
     * the construction time twice, and a tap on that row reports that stored Custom.
     */
    private val items = listOf(
        DateFilterModel(
            text = context.resources.getString(R.string.issue_issue_last_24_hours),
            dateModel = DateModel.Last24Hours
        ),
        DateFilterModel(
            text = context.resources.getString(R.string.issue_issue_yesterday),
            dateModel = DateModel.Yesterday
        ),
        DateFilterModel(
            text = context.resources.getString(R.string.issue_issue_last_3_days),
            dateModel = DateModel.Last3Days
        ),
        DateFilterModel(
            text = context.resources.getString(R.string.issue_issue_period),
            dateModel = DateModel.Custom(DateTime.now(), DateTime.now())
        )
    )

    /**
     * This matches by class rather than by equality, so any Custom selects the period row whatever
     * its dates, and onFilterChanged gets the caller's filterDate rather than the row's stored
     * model.
     */
    fun setFilterDate(filterDate: DateModel = DateModel.Last24Hours) {
        items.forEach { it.isSelected = it.dateModel::class == filterDate::class }
        onFilterChanged(filterDate)
        notifyItemRangeChanged(0, items.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: DateFilterViewHolder, position: Int) {
        val currentItem = items[position]

        holder.bind(currentItem)

        holder.itemView.clicks().subscribe {
            // Tapping the selected item again falls back to the default filter
            if (allowDeselect && currentItem.isSelected) {
                setFilterDate()
            } else {
                items.forEach { it.isSelected = false }
                currentItem.isSelected = true
                onFilterChanged(items[position].dateModel)
                notifyItemRangeChanged(0, items.size)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateFilterViewHolder {
        return DateFilterViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
