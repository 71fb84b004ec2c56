package app.ui.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: Any?, position: Int)

    /**
     * This is read from the item view on each access and not cached.
     */
    protected val context: Context
        get() = view.getContext()
}
