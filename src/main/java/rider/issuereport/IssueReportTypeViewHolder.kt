/*
 * Binds one issue report type to a radio button, taking its text from the type's string resource
 * and its checked state from the adapter. Clicks pass the holder's current absolute adapter
 * position to the callback, which leaves the selection to the adapter.
 */
package rider.issuereport

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import app.ui.binding.ItemIssueReportTypeBinding
import io.cyvenor.tada.rider.data.legacy.easiway.IssueReportType

class IssueReportTypeViewHolder(
    private val binding: ItemIssueReportTypeBinding,
    private val callback: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.radioButton.setOnSafeClickListener(::onRadioClick)
    }

    private fun onRadioClick(view: View) {
        callback(absoluteAdapterPosition)
    }

    fun bind(item: IssueReportType, selected: Boolean) {
        binding.radioButton.text = binding.root.context.getString(item.message)
        binding.radioButton.isChecked = selected
    }
}
