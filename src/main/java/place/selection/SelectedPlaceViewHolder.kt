/*
 * Shows a single selected place row whose icon, main and sub text and favorite mark depend on
 * which SelectedPlace variant the SelectedPlaceItem holds. bind stores the item so that clicks on
 * the click area and on the favorite mark reach the listener with it; before any bind, or after
 * binding null, both clicks are ignored. The saved spot list passed to bind is handed on to the
 * favorite mark update helpers.
 */
package place.selection

import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import android.view.View
import androidx.core.content.ContextCompat
import app.fare.display.setOnSafeClickListener
import extensions.setVisible
import app.fare.display.show
import app.ui.binding.AppCompatImageGuidelineBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.data.legacy.app.getMainText
import io.cyvenor.tada.rider.data.legacy.app.getSubText
import io.cyvenor.tada.rider.data.legacy.easiway.SpotType

/**
 * A [RecyclerView.ViewHolder] that shows a selected place with its icon, texts and favorite mark.
 */
class SelectedPlaceViewHolder(
    private val binding: AppCompatImageGuidelineBinding,
    listener: PlaceActionListener?
) : BaseSpotViewHolder(binding.root) {
    init {
        binding.clickArea.setOnSafeClickListener { onItemClick(listener, it) }
        binding.favoriteMark.setOnSafeClickListener { onFavoriteClick(listener, it) }
    }

    /**
     * Read by both click handlers; null means no click is forwarded.
     */
    private var item: SelectedPlaceItem? = null

    private fun onItemClick(listener: PlaceActionListener?, view: View) {
        item?.let { item ->
            listener?.onItemClick(item)
        }
    }

    private fun onFavoriteClick(listener: PlaceActionListener?, view: View) {
        item?.let { item ->
            listener?.onFavoriteClick(item)
        }
    }

    fun bind(item: SelectedPlaceItem?, items: List<SpotModel>?) {
        this.item = item
        val model = item?.place
        // Every SelectedPlace variant plus null is covered; the favorite spot, location info,
        // autocomplete and airport branches also refresh the mark against items, while the others
        // only pick an icon and show the mark.
        when (model) {
            is SelectedPlace.WithSpot -> when (model.spot.type) {
                // Home and office spots make the mark visible through setVisible and get their own
                // icon, but pass nothing to the mark update helpers.
                SpotType.HOME -> {
                    binding.favoriteMark.setVisible()
                    binding.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.ic_place_home
                        )
                    )
                }
                SpotType.OFFICE -> {
                    binding.favoriteMark.setVisible()
                    binding.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.ic_place_office
                        )
                    )
                }
                // A favorite spot uses the history icon and refreshes the mark from the spot's
                // location info.
                SpotType.FAVORITE -> {
                    binding.imageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            binding.root.context,
                            R.drawable.ic_search_history
                        )
                    )
                    binding.favoriteMark.show()
                    binding.favoriteMark.updateLocationMark(
                        context = binding.root.context,
                        model = model.spot.locationInfo,
                        items = items
                    )
                }
            }
            is SelectedPlace.WithLocationInfo -> {
                binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_search_history
                    )
                )
                binding.favoriteMark.show()
                binding.favoriteMark.updateLocationMark(
                    context = binding.root.context,
                    model = model.locationInfo,
                    items = items
                )
            }
            is SelectedPlace.WithAutocomplete -> {
                binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_search_history
                    )
                )
                binding.favoriteMark.show()
                // An autocomplete result is passed as its DTO, so it goes to updateFavoriteMark
                // rather than updateLocationMark.
                binding.favoriteMark.updateFavoriteMark(
                    context = binding.root.context,
                    model = model.autoCompleteDto,
                    items = items
                )
            }
            is SelectedPlace.WithAirport -> {
                // Airport rows differ from location info rows only in the airport icon.
                binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_place_airport
                    )
                )
                binding.favoriteMark.show()
                binding.favoriteMark.updateLocationMark(
                    context = binding.root.context,
                    model = model.locationInfo,
                    items = items
                )
            }
            is SelectedPlace.AfterSelected,
            is SelectedPlace.AfterSelectedMyLocation,
            SelectedPlace.Empty,
            SelectedPlace.MyLocation,
            SelectedPlace.NotAvailable,
            is SelectedPlace.WithMapLocation,
            null -> {
                // The remaining states, and a null item, show the mark and the history icon
                // without refreshing the mark's state.
                binding.favoriteMark.show()
                binding.imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.ic_search_history
                    )
                )
            }
        }
        // Texts fall back to empty strings when there is no place, so a recycled row never keeps a
        // previous place's text.
        binding.textView.text = model?.getMainText() ?: ""
        binding.textView2.text = model?.getSubText() ?: ""
    }
}
