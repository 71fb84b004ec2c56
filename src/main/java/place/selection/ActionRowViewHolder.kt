/*
 * Binds the action row: a click on its item container reports the shared ActionRowItem object to
 * the optional listener, and is ignored when no listener is set.
 */
package place.selection

import android.view.View
import app.fare.display.setOnSafeClickListener
import app.ui.binding.GuidelineScreenBinding

/**
 * A [RecyclerView.ViewHolder] for the action row.
 */
class ActionRowViewHolder(
    private val binding: GuidelineScreenBinding,
    listener: PlaceActionListener?
) : BaseSpotViewHolder(binding.root) {
    init {
        binding.itemContainer.setOnSafeClickListener { onRowClick(listener, it) }
    }

    private fun onRowClick(listener: PlaceActionListener?, view: View) {
        listener?.onItemClick(ActionRowItem)
    }
}
