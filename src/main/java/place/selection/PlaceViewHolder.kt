/*
 * Shows one searched place row and, below it, a nested list of its sub places whose length depends
 * on the item's ExpandType. The adapter calls bind, which stores the PlaceItem for the click
 * handlers and redraws the sub place section, favorite mark, arrow icon and texts. Clicks on the
 * row, the option button and the view-all text are all forwarded to the PlaceActionListener with
 * the bound item, so they do nothing before the first non-null bind.
 */
package place.selection

import io.cyvenor.tada.rider.data.legacy.easiway.SpotModel
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import app.ui.binding.ListScreenBinding3
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.R

/**
 * A [RecyclerView.ViewHolder] for a [PlaceItem] and its sub places.
 */
class PlaceViewHolder(
    private val binding: ListScreenBinding3,
    recycledViewPool: RecyclerView.RecycledViewPool,
    private val listener: PlaceActionListener?
) : BaseSpotViewHolder(binding.root) {
    init {
        binding.mainViewGroup.setOnSafeClickListener { onContainerClick(it) }
        binding.optionButtonLayer.setOnSafeClickListener { onExpandClick(it) }
        binding.viewAllTextView.setOnSafeClickListener { onViewAllClick(it) }
        // Sharing the pool lets the nested sub place lists of different rows reuse each other's
        // row views; with setRecycleChildrenOnDetach their children go back to that pool when a
        // list is detached.
        binding.itemList.setRecycledViewPool(recycledViewPool)
        (binding.itemList.layoutManager as? LinearLayoutManager)?.setRecycleChildrenOnDetach(true)
    }

    /**
     * Set only by bind and read by every click handler; it stays null until a non-null item is
     * bound.
     */
    private var item: PlaceItem? = null

    private fun onContainerClick(view: View) {
        val item = item ?: return
        listener?.onItemClick(item)
    }

    private fun onExpandClick(view: View) {
        val item = item ?: return
        // A place without sub places shows the favorite mark instead of the arrow, so the same
        // button acts as a favorite toggle there.
        if (item.placeApiDto.subPlace.isEmpty()) {
            listener?.onFavoriteClick(item)
        } else {
            listener?.onExpandClick(item)
        }
    }

    private fun onViewAllClick(view: View) {
        val item = item ?: return
        listener?.onViewAllClick(item)
    }

    private fun updateSubPlaces(
        dto: PlaceApiDto,
        items: List<SpotModel>?,
        expendType: ExpandType
    ) {
        // Example with 5 sub places: Collapsed hides the group, the list and view-all;
        // HalfExpanded shows 3 rows plus a view-all text counting 2 more; Expanded shows all 5 and
        // no view-all.
        val showEmpty = (expendType != ExpandType.Collapsed) && dto.subPlace.isNotEmpty()
        val showViewAll = (expendType == ExpandType.HalfExpanded) && dto.subPlace.size > 3
        val showList = expendType != ExpandType.Collapsed
        binding.subPoiViewGroup.isVisible = showEmpty
        binding.viewAllTextView.apply {
            visibility = if (showViewAll) View.VISIBLE else View.GONE
            if (isVisible) {
                text = context.getString(R.string.search_2_view_all, (dto.subPlace.size - 3).toString())
            }
        }
        binding.itemList.apply {
            visibility = if (showList) View.VISIBLE else View.GONE
            if (isVisible) {
                // Half expanded shows only the first three sub places
                val count = when (expendType) {
                    ExpandType.Collapsed -> return
                    ExpandType.HalfExpanded -> 3
                    ExpandType.Expanded -> dto.subPlace.size
                }
                val placeItems = dto.subPlace.take(count).map {
                    val model = it.toLocationInfoModel(dto)
                    SubPlaceItem(model)
                }
                // A fresh adapter is built on each bind and gets the saved spots first, so each
                // sub place row can draw its favorite mark.
                val adapter = SubPlaceAdapter()
                adapter.setItems(items)
                adapter.setListener(listener)
                adapter.submitList(placeItems)
                this.adapter = adapter
            }
        }
    }

    fun bind(item: PlaceItem?, items: List<SpotModel>?) {
        // A null item leaves the holder showing whatever it bound last.
        if (item == null) return
        this.item = item
        val model = item.placeApiDto
        updateSubPlaces(model, items, item.expendType)
        binding.favoriteMark.apply {
            visibility = if (model.subPlace.isEmpty()) View.VISIBLE else View.GONE
            if (isVisible) {
                updateFavoriteMark(
                    context = binding.root.context,
                    model = model,
                    items = items
                )
            }
        }
        binding.iconImage.apply {
            visibility = if (model.subPlace.isNotEmpty()) View.VISIBLE else View.GONE
            if (isVisible) {
                val drawable = when (item.expendType) {
                    ExpandType.Collapsed -> R.drawable.ic_range_arrow_up
                    ExpandType.HalfExpanded, ExpandType.Expanded -> R.drawable.ic_range_arrow_down
                }
                setImageDrawable(ContextCompat.getDrawable(context, drawable))
            }
        }
        binding.titleText.text = model.primaryText
        binding.emptyText.text = model.secondaryText
    }
}
