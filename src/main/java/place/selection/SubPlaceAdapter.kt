/*
 * Lists the sub places of one place as rows with a name and a favorite mark. The owner sets the
 * listener and the saved spot list before submitting items; each holder captures the listener when
 * it is created, while the spot list is read on every bind. Row clicks and favorite mark clicks go
 * to the listener with the bound SubPlaceItem.
 */
package place.selection

import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.fare.display.setOnSafeClickListener
import app.ui.binding.SubPlaceItemBinding
import io.cyvenor.tada.rider.R

/**
 * [ListAdapter] that displays the sub places of a place.
 */
class SubPlaceAdapter : ListAdapter<SubPlaceItem, SubPlaceAdapter.SubPlaceViewHolder>(
    SubPlaceDiffs.callback
) {
    private var listener: PlaceActionListener? = null
    private var items: List<SpotModel>? = null

    fun setListener(listener: PlaceActionListener?) {
        this.listener = listener
    }

    fun setItems(items: List<SpotModel>?) {
        this.items = items
        // Rebinds every row so the favorite marks reflect the new spot list.
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Every row maps to the sub place layout id, which is also the view type that
        // onCreateViewHolder expects.
        return when (getItem(position)) {
            is SubPlaceItem -> R.layout.sub_place_item
            else -> error("Unexpected view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubPlaceViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.sub_place_item -> {
                // The holder keeps the listener that was current at creation time, so setListener
                // must be called before rows are created.
                SubPlaceViewHolder(
                    SubPlaceItemBinding.inflate(layoutInflater, parent, false),
                    listener
                )
            }
            else -> error("Unexpected view type")
        }
    }

    override fun onBindViewHolder(holder: SubPlaceViewHolder, position: Int) {
        val item = getItem(position) ?: return
        holder.bind(item, items)
    }

    /**
     * A [ViewHolder] for a [SubPlaceAdapter].
     */
    class SubPlaceViewHolder(
        private val binding: SubPlaceItemBinding,
        listener: PlaceActionListener?
    ) : BaseSpotViewHolder(binding.root) {
        init {
            binding.itemContainer.setOnSafeClickListener { onItemClick(listener, it) }
            binding.favoriteMark.setOnSafeClickListener { onFavoriteClick(listener, it) }
        }

        private var item: SubPlaceItem? = null

        private fun onItemClick(listener: PlaceActionListener?, view: View) {
            item?.let { item ->
                listener?.onItemClick(item)
            }
        }

        private fun onFavoriteClick(listener: PlaceActionListener?, view: View) {
            // Favorite clicks before the first bind are ignored.
            val item = item ?: return
            listener?.onFavoriteClick(item)
        }

        fun bind(item: SubPlaceItem, items: List<SpotModel>?) {
            this.item = item
            val model = item.locationInfo
            // Shows subName, else name, else an empty string.
            binding.nameText.text = model.subName ?: model.name ?: ""
            binding.favoriteMark.updateLocationMark(
                context = binding.root.context,
                model = model,
                items = items
            )
        }
    }
}
