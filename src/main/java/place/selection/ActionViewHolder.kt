/*
 * Turns a tap anywhere on the card's item container into a NotAvailableItem click for the shared
 * listener; nothing is bound per row.
 */
package place.selection

import app.ui.binding.GuidelineCardBinding
import extensions.setOnSafeClickListener

class ActionViewHolder(
    private val binding: GuidelineCardBinding,
    listener: PlaceActionListener?
) : BaseSpotViewHolder(binding.root) {

    init {
        binding.itemContainer.setOnSafeClickListener {
            listener?.onItemClicked(NotAvailableItem)
        }
    }
}
