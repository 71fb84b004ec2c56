/*
 * Backs the place selection list: each ExpandableItem kind maps to a layout resource id, which
 * also serves as the view type and picks the holder built in onCreateViewHolder. Item lists are
 * diffed through PlaceDiffCallbacks. The spot list given to setItems is kept apart and handed to
 * the place, favorite and selected-place holders on every bind so they can draw their marks. The
 * listener is passed to holders only when they are created, so setListener has to come before rows
 * are created. Holders of every other kind take no per-row data.
 */
package place.selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AppCompatImageGuidelineBinding
import app.ui.binding.AvatarItemBinding
import app.ui.binding.GuidedImageBinding
import app.ui.binding.GuidelineBinding
import app.ui.binding.GuidelineCardBinding
import app.ui.binding.GuidelineScreenBinding
import app.ui.binding.ListScreenBinding3
import app.ui.binding.SubPlaceItemBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel

class PlaceListAdapter :
    ListAdapter<ExpandableItem, RecyclerView.ViewHolder>(PlaceDiffCallbacks.callback) {

    /**
     * Passed unchanged to holders on each bind; null makes updateFavoriteMark hide the favorite
     * mark.
     */
    private var origin: List<SpotModel>? = null
    private var listener: PlaceActionListener? = null
    /**
     * Handed to every PlaceViewHolder this adapter creates, so they all share one pool.
     */
    private val recycledViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()

    override fun getItemViewType(position: Int): Int {
        // Every layout returned here needs a matching branch in onCreateViewHolder, or creation
        // fails with an error.
        return when (getItem(position)) {
            is PlaceItem -> R.layout.fragment_list_screen
            is FavoritePlaceItem -> R.layout.avatar_item
            is SelectedPlaceItem -> R.layout.app_compat_image_guideline
            AddRowItem -> R.layout.guideline
            ActionRowItem -> R.layout.guideline_screen
            // NotAvailableItem rows are built as ActionViewHolder, which reports NotAvailableItem
            // when tapped.
            NotAvailableItem -> R.layout.guideline_card
            // LoadingItem rows are built as HeaderViewHolder.
            LoadingItem -> R.layout.compose_timestamped_guided_images
            is SubPlaceItem -> R.layout.sub_place_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns BaseSpotViewHolder subclasses.
        bindViewHolder(holder as BaseSpotViewHolder, position)
    }

    fun bindViewHolder(holder: BaseSpotViewHolder, position: Int) {
        val item = getItem(position)
        // Because the holder was chosen by the item's view type, the safe casts normally succeed;
        // if the kinds ever disagree, bind receives null instead of the app crashing.
        when (holder) {
            is PlaceViewHolder -> holder.bind(item as? PlaceItem, origin)
            is FavoritePlaceViewHolder -> holder.bind(item as? FavoritePlaceItem, origin)
            is SubPlaceAdapter.SubPlaceViewHolder -> Unit
            is ActionRowViewHolder -> Unit
            is AddRowViewHolder -> Unit
            is ActionViewHolder -> Unit
            is SelectedPlaceViewHolder -> holder.bind(item as? SelectedPlaceItem, origin)
            is HeaderViewHolder -> Unit
        }
    }

    /**
     * The return type narrows the ListAdapter signature to BaseSpotViewHolder, and
     * onBindViewHolder relies on this.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSpotViewHolder {
        return when (viewType) {
            // Every branch inflates with attachToRoot false, because RecyclerView attaches the row
            // view itself.
            R.layout.fragment_list_screen -> {
                PlaceViewHolder(
                    binding = ListScreenBinding3.inflate(LayoutInflater.from(parent.context), parent, false),
                    recycledViewPool = recycledViewPool,
                    listener = listener
                )
            }
            R.layout.avatar_item -> {
                FavoritePlaceViewHolder(
                    binding = AvatarItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener = listener
                )
            }
            R.layout.app_compat_image_guideline -> {
                SelectedPlaceViewHolder(
                    binding = AppCompatImageGuidelineBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener = listener
                )
            }
            R.layout.guideline -> {
                AddRowViewHolder(
                    binding = GuidelineBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener = listener
                )
            }
            R.layout.guideline_screen -> {
                ActionRowViewHolder(
                    binding = GuidelineScreenBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener = listener
                )
            }
            R.layout.guideline_card -> {
                ActionViewHolder(
                    binding = GuidelineCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener = listener
                )
            }
            R.layout.compose_timestamped_guided_images -> {
                HeaderViewHolder(
                    binding = GuidedImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener = listener
                )
            }
            R.layout.sub_place_item -> {
                SubPlaceAdapter.SubPlaceViewHolder(
                    SubPlaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    listener
                )
            }
            else -> error("Unexpected view type")
        }
    }

    /**
     * Holders created before this call keep the listener they were built with.
     */
    fun setListener(listener: PlaceActionListener?) {
        this.listener = listener
    }

    fun setItems(items: List<SpotModel>?) {
        origin = items
        // Every row is rebound so the marks reflect the new spot list. The diff callback never
        // sees this list, so submitting items alone would not update the marks.
        notifyDataSetChanged()
    }
}
