package app.ui.base

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a fixed list that passes each position's item and index to the holder's bind;
 * subclasses may override bindItem to change how a row is bound.
 */
abstract class ItemListAdapter<T, VH : ItemViewHolder<T>>(
    private var items: List<T>
) : RecyclerView.Adapter<VH>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position)
    }

    open fun bindItem(holder: VH, position: Int) {
        holder.bind(items[position], position)
    }
}
