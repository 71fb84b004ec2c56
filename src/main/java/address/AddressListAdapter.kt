/*
 * Feeds a RecyclerView with the rider's saved locations, followed by one trailing add row. Callers
 * store listeners and two ids on the adapter, then hand it a list through setItems or
 * submitLocations, and each such call rebuilds the whole list. A location row is marked by
 * comparing its id with the initial and selected ids. Click listeners reach a holder once, when
 * the adapter creates it.
 */
package address

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContentCardBinding
import app.ui.binding.InfoRowBinding
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.Location

class AddressListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Always the last entry; shows the "add address" row.
    object AddItem

    private var items: List<Any> = emptyList()
    private var initialId: String? = null
    private var selectedId: String? = null
    private var listener: LocationListener? = null
    private var addListener: AddItemListener? = null


    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view types, so onCreateViewHolder can switch on the same values.
        // Any item that is neither a Location nor AddItem throws.
        return when (val item = items[position]) {
            is Location -> R.layout.info_row
            is AddItem -> R.layout.content_card
            else -> throw IllegalStateException("Unknown type: ${item::class.java.simpleName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // The listener is attached only here, at creation, so it must be set before the first
            // holders are made. A later setListener does not reach holders that already exist.
            R.layout.info_row -> AddressViewHolder.LocationItemViewHolder(InfoRowBinding.inflate(inflater, parent, false)).also {
                it.setListener(listener)
            }
            R.layout.content_card -> AddressViewHolder.AddItemViewHolder(ContentCardBinding.inflate(inflater, parent, false)).also {
                it.setAddListener(addListener)
            }
            else -> throw IllegalArgumentException("Invalid viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Null for the add row, which needs no binding.
        val item = (items[position] as? Location)
        when (holder) {
            is AddressViewHolder.LocationItemViewHolder -> {
                holder.bind(item, item?.id == initialId, item?.id == selectedId)
            }
            is AddressViewHolder.AddItemViewHolder -> {}
        }
    }

    fun setListener(listener: LocationListener?) {
        this.listener = listener
    }

    fun setInitialId(initialId: String?) {
        this.initialId = initialId
    }

    fun setSelectedId(selectedId: String?) {
        this.selectedId = selectedId
    }

    /**
     * Copies the input and appends AddItem. Two locations give three rows: positions 0 and 1 hold
     * locations and position 2 holds the add row. An empty input still shows the add row.
     */
    fun setItems(items: List<Any>) {
        val newItems = mutableListOf<Any>()
        newItems.addAll(items)
        newItems.add(AddItem)
        this.items = newItems
        notifyDataSetChanged()
    }

    /**
     * Marks the default location as selected and leaves initialId unchanged.
     */
    fun submitLocations(newItems: List<Any>, default: Location) {
        selectedId = default.id
        setItems(newItems)
    }

    fun setAddListener(addListener: AddItemListener?) {
        this.addListener = addListener
    }

    interface AddItemListener {
        fun onAddClicked()
    }


    interface LocationListener {
        fun onEdit(location: Location)
        fun onChoose(location: Location)
        fun onSelect(location: Location)
    }
}
