/*
 * Binds a status row by casting the root view to a TextView and setting the label. It then uses
 * applyDefaultStyle for the selected row and applyErrorStyle for the rest.
 */
package ticket.filter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.applyDefaultStyle
import app.fare.display.applyErrorStyle
import app.ui.binding.TextItemBinding

internal class StatusFilterViewHolder(binding: TextItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: StatusFilterModel) {
        with(itemView as TextView) {
            text = item.text

            when (item.isSelected) {
                true -> applyDefaultStyle(context)
                false -> applyErrorStyle(context)
            }
        }
    }
}
