/*
 * Shows a fixed list of date ranges for a history screen, chosen by filter type, and keeps at most
 * one row marked as selected. The selection lives in the isSelected flags of the adapter's own
 * model objects. A tap or a call to selectDate rewrites those flags, reports the date to
 * DateFilterListener, then rebinds every row so DateFilterViewHolder restyles it. Ride filters
 * offer this month, previous month and custom, and every other type gets one week, one month,
 * three months and custom.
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
import io.cyvenor.tada.rider.data.legacy.app.HistoryDateFilterModel
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterDate
import io.cyvenor.tada.rider.data.legacy.app.HistoryFilterType
import io.cyvenor.tada.rider.data.legacy.app.RideHistoryFilterDate
import io.cyvenor.tada.rider.data.legacy.app.WalletHistoryFilterDate

class DateFilterAdapter(
    context: Context,
    private val listener: DateFilterListener,
    private val filterType: HistoryFilterType,
    private val allowDeselect: Boolean
) : RecyclerView.Adapter<DateFilterViewHolder>() {

    /**
     * Built once at construction from string resources, so row order and count are fixed: three
     * rows for Ride and four for any other filter type.
     */
    private val items = when (filterType) {
        HistoryFilterType.Ride.INSTANCE -> listOf(
            HistoryDateFilterModel(
                context.resources.getString(R.string.history_filter_date_this_month),
                RideHistoryFilterDate.ThisMonth
            ),
            HistoryDateFilterModel(
                context.resources.getString(R.string.history_filter_date_prev_month),
                RideHistoryFilterDate.PrevMonth
            ),
            HistoryDateFilterModel(
                context.resources.getString(R.string.history_filter_date_custom),
                RideHistoryFilterDate.Custom
            )
        )
        else -> listOf(
            HistoryDateFilterModel(
                context.resources.getString(R.string.history_filter_date_1week),
                WalletHistoryFilterDate.OneWeek
            ),
            HistoryDateFilterModel(
                context.resources.getString(R.string.history_filter_date_1month),
                WalletHistoryFilterDate.OneMonth
            ),
            HistoryDateFilterModel(
                context.resources.getString(R.string.history_filter_date_3months),
                WalletHistoryFilterDate.ThreeMonths
            ),
            HistoryDateFilterModel(
                context.resources.getString(R.string.history_filter_date_custom),
                WalletHistoryFilterDate.Custom
            )
        )
    }

    /**
     * Position and item come from the closure set in onBindViewHolder. Because the list never
     * changes, items[position] is the same model as currentItem.
     */
    private fun handleItemClick(currentItem: HistoryDateFilterModel, position: Int, view: View) {
        // Tapping the selected item again resets the filter unless deselecting is disallowed
        if (allowDeselect && currentItem.isSelected) {
            selectDate()
            return
        }

        // All flags are cleared before the tapped one is set, so only one row stays selected. For
        // example, tapping row 2 after row 0 leaves only row 2 set.
        items.forEach { it.isSelected = false }
        currentItem.isSelected = true

        listener.onDateSelected(items[position].dateModel)

        // Every row is rebound because both the old row and the new row change style.
        notifyItemRangeChanged(0, items.size)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Marks the row whose dateModel equals date and reports that date. For example, a Ride call
     * with PrevMonth marks only row 1. With null no row matches, but the listener still gets the
     * default: Unselected for Ride and ThisMonth for other types. ThisMonth is not one of the
     * non-Ride rows, so nothing is highlighted.
     */
    fun selectDate(date: HistoryFilterDate? = null) {
        val defaultDate = when (filterType) {
            HistoryFilterType.Ride.INSTANCE -> RideHistoryFilterDate.Unselected
            else -> WalletHistoryFilterDate.ThisMonth
        }

        items.forEach { it.isSelected = it.dateModel == date }

        listener.onDateSelected(date ?: defaultDate)

        notifyItemRangeChanged(0, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateFilterViewHolder =
        DateFilterViewHolder(
            TextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: DateFilterViewHolder, position: Int) {
        val item = items[position]

        holder.bind(item)

        holder.itemView.setOnSafeClickListener { handleItemClick(item, position, it) }
    }
}
