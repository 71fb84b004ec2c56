/*
 * Shows a fixed list of sort choices for a history screen and keeps one row marked as selected.
 * The selection is held in the isSelected flags of the adapter's own models. A tap or selectSort
 * rewrites those flags, reports the sort to FilterViewCallback.onSortSelected, then rebinds every
 * row so SortFilterViewHolder restyles it. Unlike the date list, tapping the selected row again
 * just selects it again and reports it once more.
 */
package app.history.filter

import android.content.Context
import io.cyvenor.tada.rider.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import app.ui.binding.TextItemBinding
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterSort
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterType
import io.cyvenor.tada.rider.data.legacy.app.HistorySortFilterModel
import io.cyvenor.tada.rider.data.legacy.app.RideHistoryFilterSort
import io.cyvenor.tada.rider.data.legacy.app.WalletHistoryFilterSort

class SortFilterAdapter(
    context: Context,
    private val filterType: HistoryFilterType,
    private val listener: FilterViewCallback
) : RecyclerView.Adapter<SortFilterViewHolder>() {

    /**
     * Ride gets All, Personal and Business, and any other type gets All, Deposit, Withdrawal and
     * Paid. Only the All rows pass true as the third constructor argument.
     */
    private val items = when (filterType) {
        HistoryFilterType.Ride.INSTANCE -> listOf(
            HistorySortFilterModel(
                context.resources.getString(R.string.all),
                RideHistoryFilterSort.All,
                true
            ),
            HistorySortFilterModel(
                context.resources.getString(R.string.personal),
                RideHistoryFilterSort.Personal
            ),
            HistorySortFilterModel(
                context.resources.getString(R.string.business),
                RideHistoryFilterSort.Business
            )
        )
        else -> listOf(
            HistorySortFilterModel(
                context.resources.getString(R.string.all),
                WalletHistoryFilterSort.All,
                true
            ),
            HistorySortFilterModel(
                context.resources.getString(R.string.deposit),
                WalletHistoryFilterSort.Deposit
            ),
            HistorySortFilterModel(
                context.resources.getString(R.string.withdrawal),
                WalletHistoryFilterSort.Withdrawal
            ),
            HistorySortFilterModel(
                context.resources.getString(R.string.paid),
                WalletHistoryFilterSort.Paid
            )
        )
    }

    private fun handleItemClick(currentItem: HistorySortFilterModel, position: Int, view: View) {
        // All flags are cleared before the tapped one is set, so exactly one row is selected when
        // the rows are rebound.
        items.forEach { it.isSelected = false }
        currentItem.isSelected = true

        listener.onSortSelected(items[position].sortModel)

        // The whole range is rebound because the previously selected row has to lose its style
        // too.
        notifyItemRangeChanged(0, items.size)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Marks rows whose sortModel equals sort. For example,
     * selectSort(WalletHistoryFilterSort.Paid) marks only row 3. Passing null clears every row,
     * yet the listener still receives All for the current type.
     */
    fun selectSort(sort: HistoryFilterSort? = null) {
        val defaultSort = when (filterType) {
            HistoryFilterType.Ride.INSTANCE -> RideHistoryFilterSort.All
            else -> WalletHistoryFilterSort.All
        }

        items.forEach { it.isSelected = it.sortModel == sort }

        listener.onSortSelected(sort ?: defaultSort)

        notifyItemRangeChanged(0, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortFilterViewHolder = SortFilterViewHolder(
        TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    /**
     * The click closure captures this position. It stays valid because the item list never changes
     * after construction.
     */
    override fun onBindViewHolder(holder: SortFilterViewHolder, position: Int) {
        val item = items[position]

        holder.bind(item)

        holder.itemView.setOnSafeClickListener { handleItemClick(item, position, it) }
    }
}
