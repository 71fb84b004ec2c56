/*
 * Shows three issue-status choices as tappable rows and keeps one marked at a time through each
 * StatusFilterModel's isSelected flag. A tap or setFilterStatus rewrites all the flags and reports
 * the chosen IssueStatusFilter through onFilterChanged. It then redraws every row so
 * StatusFilterViewHolder restyles it.
 */
package ticket.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.clicks
import app.ui.binding.TextItemBinding
import io.cyvenor.tada.rider.R

internal class StatusFilterAdapter(
    context: Context,
    private val onFilterChanged: ((IssueStatusFilter) -> Unit)
) : RecyclerView.Adapter<StatusFilterViewHolder>() {

    /**
     * The All row starts selected, so the list shows a selection before any call.
     */
    private val items = listOf(
        StatusFilterModel(
            text = context.resources.getString(R.string.issue_status_all),
            statusModel = IssueStatusFilter.All,
            isSelected = true
        ),
        StatusFilterModel(
            text = context.resources.getString(R.string.issue_status_conflict),
            statusModel = IssueStatusFilter.Conflict
        ),
        StatusFilterModel(
            text = context.resources.getString(R.string.issue_status_resolved),
            statusModel = IssueStatusFilter.Resolved
        )
    )

    /**
     * This matches with == rather than by class, and with no argument it resets the selection to
     * All.
     */
    fun setFilterStatus(filterStatus: IssueStatusFilter = IssueStatusFilter.All) {
        items.forEach { it.isSelected = it.statusModel == filterStatus }
        onFilterChanged(filterStatus)
        notifyItemRangeChanged(0, items.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: StatusFilterViewHolder, position: Int) {
        val currentItem = items[position]

        holder.bind(currentItem)

        // Tapping the already selected row selects it again and reports it again, because this
        // adapter has no deselect branch.
        holder.itemView.clicks().subscribe {
            items.forEach { it.isSelected = false }
            currentItem.isSelected = true
            onFilterChanged(items[position].statusModel)
            notifyItemRangeChanged(0, items.size)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusFilterViewHolder {
        return StatusFilterViewHolder(TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
