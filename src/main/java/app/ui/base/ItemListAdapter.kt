package app.ui.base

import androidx.recyclerview.widget.RecyclerView

abstract class ItemListAdapter(
    private var items: List<Any?>
) : RecyclerView.Adapter<ItemViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Subclasses may override this; by default the item, possibly null, goes to the holder.
     */
    open fun bindItem(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }
}
