/*
 * Binds the add row: a click on its item container reports the shared AddRowItem object to the
 * optional listener, or does nothing without one.
 */
package place.selection

import android.view.View
import app.fare.display.setOnSafeClickListener
import app.ui.binding.GuidelineBinding

class AddRowViewHolder(
    private val binding: GuidelineBinding,
    listener: PlaceActionListener?
) : BaseSpotViewHolder(binding.root) {
    init {
        binding.itemContainer.setOnSafeClickListener { onRowClick(listener, it) }
    }

    private fun onRowClick(listener: PlaceActionListener?, view: View) {
        listener?.onItemClick(AddRowItem)
    }
}
