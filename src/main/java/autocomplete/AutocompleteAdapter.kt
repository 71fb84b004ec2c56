/*
 * Shows place search rows in a RecyclerView through ListAdapter, which diffs each submitted list
 * against the shown one. Each bind fills a row from its AutocompleteItem: a place row takes its
 * texts from a SelectedPlace built by toSelectedPlace, a fixed option takes a string resource. The
 * adapter keeps its own copy of the last submitted list so submit can append only new rows. It
 * never changes an item's unfold state itself; it only reports the button tap to the listener.
 */
package autocomplete

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import io.cyvenor.tada.R
import io.cyvenor.tada.rider.model.SelectedPlace
import io.cyvenor.tada.rider.model.getMainText
import io.cyvenor.tada.rider.model.getSubText
import place.selection.ExpandType as ExpandState

/**
 * The place search list. Each row shows a title and a second line; a place with sub-places has
 * an unfold button, and while unfolded its sub-place names show under it. Taps, long taps and
 * the unfold button go to the listener.
 */
class AutocompleteAdapter : ListAdapter<AutocompleteItem, AutocompleteAdapter.ItemViewHolder>(DIFF) {

    /**
     * Stays null until setListener is called; until then taps, long taps and unfold taps do
     * nothing.
     */
    private var listener: AutocompleteListener? = null

    fun setListener(listener: AutocompleteListener) {
        this.listener = listener
    }

    // The list last handed to the adapter, which the shown list becomes once its diff is applied.
    private var latestList: List<AutocompleteItem> = emptyList()

    /**
     * Both submitList overloads record the list first, since ListAdapter applies the diff later
     * and currentList can lag behind; a null list is kept as empty.
     */
    override fun submitList(list: List<AutocompleteItem>?) {
        latestList = list.orEmpty()
        super.submitList(list)
    }

    override fun submitList(list: List<AutocompleteItem>?, commitCallback: Runnable?) {
        latestList = list.orEmpty()
        super.submitList(list, commitCallback)
    }

    /** Adds the [items] that the list does not hold yet after its rows. */
    fun submit(items: List<AutocompleteItem>) {
        // Matching uses data class equality, so latestList [A, B] and items [B, C] submit [A, B,
        // C]; a Place with another state counts as new.
        val missing = items.filterNot(latestList::contains)
        if (missing.isNotEmpty()) submitList(latestList + missing)
    }

    /**
     * Inflated without attaching; RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_autocomplete, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if the layout lacks the id, so a wrong layout fails at creation.
         */
        private val title: TextView = ViewCompat.requireViewById(view, R.id.text_autocomplete_title)
        private val subtitle: TextView = ViewCompat.requireViewById(view, R.id.text_autocomplete_subtitle)
        private val subPlaces: TextView = ViewCompat.requireViewById(view, R.id.text_autocomplete_sub_places)
        private val expandButton: Button = ViewCompat.requireViewById(view, R.id.button_autocomplete_expand)

        fun bind(item: AutocompleteItem) {
            val context = itemView.context
            val place = item.toSelectedPlace()
            // Place rows use the place's main text; the fixed options use their label, and any
            // other item gets an empty title.
            title.text = place?.getMainText() ?: when (item) {
                AutocompleteItem.Airport -> context.getString(R.string.autocomplete_airport)
                AutocompleteItem.MapPin -> context.getString(R.string.autocomplete_map_pin)
                AutocompleteItem.Shortcut -> context.getString(R.string.autocomplete_shortcut)
                AutocompleteItem.Report -> context.getString(R.string.autocomplete_report)
                else -> ""
            }
            val secondLine = place?.getSubText().orEmpty()
            subtitle.text = secondLine
            // Hidden when empty so the row leaves no blank line.
            subtitle.visibility = if (secondLine.isEmpty()) View.GONE else View.VISIBLE

            // Only a Place row with at least one sub-place gets the unfold button.
            val unfoldable = item is AutocompleteItem.Place && item.place.subPlace.isNotEmpty()
            expandButton.visibility = if (unfoldable) View.VISIBLE else View.GONE
            // Every state except Collapsed counts as unfolded.
            val unfolded = unfoldable && item.state != ExpandState.Collapsed
            subPlaces.visibility = if (unfolded) View.VISIBLE else View.GONE
            subPlaces.text = if (unfolded) {
                // One sub-place per line, named by its name, else its address, else an empty line.
                item.place.subPlaceToLocationList()
                    .joinToString("\n") { it.name ?: it.address.orEmpty() }
            } else ""

            // Set again on each bind because rows are recycled and the lambda must hold the
            // current item.
            itemView.setOnClickListener { listener?.onClick(item) }
            itemView.setOnLongClickListener {
                listener?.onLongClick(item)
                // Returning true consumes the long press, so the plain click does not also fire.
                true
            }
            expandButton.setOnClickListener { listener?.onToggleExpand(item) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<AutocompleteItem>() {
            // Both checks use full equality, so a changed row is treated as removed and inserted
            // rather than updated in place.
            override fun areItemsTheSame(oldItem: AutocompleteItem, newItem: AutocompleteItem) = oldItem == newItem

            override fun areContentsTheSame(oldItem: AutocompleteItem, newItem: AutocompleteItem) = oldItem == newItem
        }
    }
}

/** The place a result row stands for; null for the fixed options. */
private fun AutocompleteItem.toSelectedPlace(): SelectedPlace? = when (this) {
    is AutocompleteItem.Prediction -> SelectedPlace.WithAutocomplete(prediction)
    is AutocompleteItem.Place -> SelectedPlace.WithAutocomplete(place)
    is AutocompleteItem.LocationInfo -> SelectedPlace.WithLocationInfo(locationInfo)
    is AutocompleteItem.Recent -> place
    else -> null
}
