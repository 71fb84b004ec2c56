/*
 * Renders ItemModel rows in a RecyclerView through ListAdapter, which diffs each submitted list
 * against the previous one with DIFF_CALLBACK and rebinds only the rows that changed.
 * onCreateViewHolder inflates a ListItemBinding through ItemViewHolder.from, and onBindViewHolder
 * passes the item at that position to bind. Holders are recycled, so bind sets every view in both
 * branches (shown or hidden, drawable or null), and no state leaks from the item a holder showed
 * before.
 */
package app.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.clicks
import app.fare.display.setGoneOrInvisible
import app.fare.display.show
import app.ui.binding.ListItemBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.ItemModel

class ItemListAdapter: ListAdapter<ItemModel, ItemListAdapter.ItemViewHolder>(DIFF_CALLBACK)  {

    class ItemViewHolder(private val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ItemModel, position: Int) {
            val context = binding.root.context
            val subText = item.subText

            binding.mainText.maxLines = item.maxLine
            binding.mainText.text = item.mainText
            binding.subText.text = subText

            // Both texts are always shown, even when subText is null or empty.
            binding.mainText.show()
            binding.subText.show()

            // A null price hides the price view; any other value, even an empty string, shows it.
            if (item.price == null) {
                binding.priceText.setGoneOrInvisible()
            } else {
                binding.priceText.show()
                binding.priceText.text = item.price
            }

            if (item.hasRightArrow) {
                binding.arrowButton.show()
            } else {
                binding.arrowButton.setGoneOrInvisible()
            }

            // textInLeftOfRightArrow is a function called on each bind, so its text is worked out
            // again each time; a null function and a null return both hide the view.
            item.textInLeftOfRightArrow?.invoke()?.let {
                binding.tvInLeftOfRightArrow.text = it
                binding.tvInLeftOfRightArrow.show()
            } ?: run {
                binding.tvInLeftOfRightArrow.setGoneOrInvisible()
            }

            if (item.selected) {
                binding.checkImage.show()
            } else {
                binding.checkImage.setGoneOrInvisible()
            }

            if (item.underline) {
                binding.itemUnderLine.show()
            } else {
                binding.itemUnderLine.setGoneOrInvisible()
            }

            // backgroundColor is a drawable resource id; null clears any background left from the
            // row this holder showed before.
            item.backgroundColor?.let {
                binding.itemContainer.background = ContextCompat.getDrawable(context, it)
            } ?: run {
                binding.itemContainer.background = null
            }

            if (item.innerUnderline) {
                binding.contentUnderline.background = ContextCompat.getDrawable(context, R.drawable.item_divider_large)
            } else {
                binding.contentUnderline.background = null
            }

            // The click reports the position looked up when clicked, not the position captured at
            // this bind.
            item.listener?.let { listener ->
                binding.itemContainer.clicks().subscribe {
                    // NO_POSITION means the holder has been removed or its position is not yet
                    // known after a data change, so such a click is dropped.
                    val currentPosition = adapterPosition
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        listener.invoke(currentPosition)
                    }
                }
            } ?: run {
                binding.itemContainer.setOnClickListener(null)
            }

            binding.icon.setImageDrawable(item.iconRight)

            // subTextColor is a color resource id, and null falls back to R.color.nero_two, so a
            // recycled row never keeps another item's color.
            binding.subText.setTextColor(
                ContextCompat.getColor(context,
                    item.subTextColor ?: R.color.nero_two))
        }


        companion object {
            fun from(parent: ViewGroup) : ItemViewHolder
                    = ItemViewHolder(ListItemBinding.inflate(LayoutInflater.from(parent.context), parent,false))
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder.from(parent)

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }


    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<ItemModel>
                = object : DiffUtil.ItemCallback<ItemModel>() {
            // Uses ItemModel's equals, so an item whose fields change counts as a new item,
            // removed and inserted rather than updated in place.
            override fun areItemsTheSame(oldItem: ItemModel, newItem: ItemModel) = oldItem == newItem
            // Reached only for pairs judged the same item, and compares mainText alone.
            override fun areContentsTheSame(oldItem: ItemModel, newItem: ItemModel)
                    = oldItem.mainText == newItem.mainText
        }
    }

}
