package app.ui.base

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ItemViewHolder<T>(private val view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T, position: Int)

    /**
     * This is read from the item view on each access and not cached.
     */
    protected val context: Context
        get() = view.getContext()

    /** The item view's context, in the call form the holders use. */
    @JvmName("contextOf")
    protected fun getContext(): Context = context
}
