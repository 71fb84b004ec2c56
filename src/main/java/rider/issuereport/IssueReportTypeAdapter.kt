/*
 * Shows issue report types as a single-choice list. View holders report clicks by position to
 * selectItem, which stores the chosen type, redraws the old and new rows and then notifies the
 * listener. Binding marks a row as selected when its item equals the stored type.
 */
package rider.issuereport

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemIssueReportTypeBinding
import io.cyvenor.tada.rider.data.legacy.easiway.IssueReportType

internal class IssueReportTypeAdapter :
    RecyclerView.Adapter<IssueReportTypeViewHolder>()
{
    private var items: List<IssueReportType> = emptyList()
    private var selectedType: IssueReportType? = null
    private var listener: OverlayScope? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): IssueReportTypeViewHolder {
        val itemBinding = ItemIssueReportTypeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return IssueReportTypeViewHolder(itemBinding, ::onItemClick)
    }

    override fun onBindViewHolder(
        holder: IssueReportTypeViewHolder,
        position: Int
    ) {
        val item = items[position]
        val isSelected = selectedType == item
        holder.bind(item, isSelected)
    }

    fun submitItems(data: List<IssueReportType>) {
        items = data

        // The stored selection is not reset, so it still marks any equal item in the new list.
        notifyItemRangeChanged(0, itemCount)
    }

    private fun onItemClick(position: Int) {
        selectItem(position)
    }

    private fun selectItem(position: Int) {
        // Positions outside the list, such as -1 from an unbound holder, are ignored.
        val newSelectedType = items.getOrNull(position) ?: return

        val previousSelectedPosition = items.indexOf(selectedType)

        // indexOf gives -1 when nothing was selected before, and the filter drops it. Reselecting
        // the same row notifies that row twice.
        val changedPositions = listOf(
            previousSelectedPosition,
            items.indexOf(newSelectedType)
        ).filter { it > -1 }

        selectedType = newSelectedType

        changedPositions.forEach { notifyItemChanged(it) }

        listener?.onTypeSelected(newSelectedType)
    }

    fun setOnTypeSelectedListener(listener: OverlayScope?) {
        this.listener = listener
    }
}
