/*
 * Shows a mutable list of recipients in a RecyclerView and lets the user reorder it by dragging.
 * Touching a row's handle asks the DragStarter to begin a drag. Each reported move then swaps the
 * two entries in items and notifies the list, so items keeps the order shown on screen.
 */
package editdelivery

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecipientItemBinding
import io.cyvenor.tada.rider.data.legacy.app.RecipientItemModel
import java.util.Collections

class RecipientListAdapter(
    parcels: MutableList<*>,
    private val startDragListener: DragStarter,
) : RecyclerView.Adapter<RecipientViewHolder>(), ItemTouchHelperAdapter {
    var items: MutableList<*> = parcels
        private set

    override fun onItemDismiss(position: Int) {
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Swaps the list entries before notifying, so the adapter data already matches when the
        // view animates the move.
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipientViewHolder = RecipientViewHolder(
        RecipientItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: RecipientViewHolder, position: Int) {
        // The cast requires every entry to be a RecipientItemModel, and any other type throws
        // here.
        holder.bind(items[position] as RecipientItemModel)
        holder.binding.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                startDragListener.startDrag(holder)
            }
            // Returning false leaves the touch unconsumed, so the view's normal touch handling
            // still receives it.
            false
        }
    }
}
