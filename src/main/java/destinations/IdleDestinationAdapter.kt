package destinations

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.cyvenor.tada.rider.model.region.Region
import listitems.DestinationItem

/**
 * The last destinations of an idle screen of the given region: each row shows the destination's
 * name and address, and a tap runs the item's click.
 */
class IdleDestinationAdapter(val region: Region) : RecyclerView.Adapter<IdleDestinationAdapter.ViewHolder>() {

    private val items = mutableListOf<DestinationItem>()

    /** Replaces the rows with the given items. */
    fun setItems(list: List<DestinationItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Replaces the rows with the given items, as [setItems]. */
    fun set(list: List<DestinationItem>) = setItems(list)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val name = TextView(context).apply { textSize = 16f }
        val address = TextView(context).apply { textSize = 13f }
        row.addView(name)
        row.addView(address)
        return ViewHolder(row, name, address)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.destination.destination?.name.orEmpty()
        holder.address.text = item.destination.destination?.address.orEmpty()
        holder.itemView.setOnClickListener { item.onClick() }
    }

    class ViewHolder(row: LinearLayout, val name: TextView, val address: TextView) : RecyclerView.ViewHolder(row)
}
