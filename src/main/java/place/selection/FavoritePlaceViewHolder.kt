/*
 * Shows a favorite place row: the title and subtitle come from its PlaceApiDto, plus a mark tinted
 * by whether the place is among the given spots. Taps on the row and on the mark reach the
 * listener with the currently bound item, and are dropped while no item is bound.
 */
package place.selection

import app.ui.binding.AvatarItemBinding
import extensions.setOnSafeClickListener
import extensions.show
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel

class FavoritePlaceViewHolder(
    private val binding: AvatarItemBinding,
    listener: PlaceActionListener?
) : BaseSpotViewHolder(binding.root) {

    private var item: FavoritePlaceItem? = null

    init {
        binding.clickArea.setOnSafeClickListener {
            item?.let { listener?.onItemClicked(it) }
        }
        binding.favoriteMark.setOnSafeClickListener {
            item?.let { listener?.onFavoriteClicked(it) }
        }
    }

    fun bind(item: FavoritePlaceItem?, origin: List<SpotModel>?) {
        // updateFavoriteMark below sets the mark's visibility again from the spot list, so this
        // call does not have the last word.
        binding.favoriteMark.show()
        // Stored before drawing so that the click listeners set in init report this item from now
        // on.
        this.item = item
        val place = item?.placeApiDto
        updateFavoriteMark(binding.favoriteMark, binding.root.context, place, origin)
        binding.titleText.text = place?.primaryText.orEmpty()
        binding.subtitleText.text = place?.secondaryText.orEmpty()
    }
}
