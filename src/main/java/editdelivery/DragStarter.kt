package editdelivery

import androidx.recyclerview.widget.RecyclerView

/**
 * Starts dragging a row of the recipient list (EditDeliveryOrderActivity hands it to its
 * ItemTouchHelper) when the row's drag handle is touched.
 */
interface DragStarter {
    fun startDrag(viewHolder: RecyclerView.ViewHolder)
}
