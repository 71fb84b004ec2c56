/*
 * Lays out point-history entries as one flat list of date header rows and entry rows, and reports
 * the headers to StickyHeaders so they can be pinned. addIncentives appends entries in the order
 * given and inserts a header whenever an entry's yyyy.MM.dd date differs from the last header
 * added, so dates only group when callers pass entries already ordered by time. The last date
 * label persists across calls, so a later page continues the current day's group; clearItems
 * resets it. Each row type maps to its own view type, layout and holder.
 */
package app.incentive3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jay.widget.StickyHeaders
import app.fare.display.formatWithOneDecimal
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.response.MvlAction
import io.cyvenor.tada.rider.data.legacy.app.response.MvlActionLog

class IncentiveAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaders {
    private val items: ArrayList<Row> = arrayListOf()
    /**
     * Holds the date of the most recent header; an entry with a null createAt adds no header and
     * leaves this unchanged.
     */
    private var lastDateLabel: String? = ""

    /**
     * Only date header rows are reported as sticky.
     */
    override fun isStickyHeader(i: Int): Boolean = items[i] is HeaderRow

    fun clearItems() {
        items.clear()
        lastDateLabel = ""
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(i: Int): Int {
        return when (items[i]) {
            is HeaderRow -> VIEW_TYPE_HEADER
            is MessageRow -> VIEW_TYPE_MESSAGE
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Example: entries dated A, A, B add header A, two rows, header B, one row; a following call
     * whose first entry is dated B adds no new header.
     */
    fun addIncentives(incentiveList: List<MvlActionLog>) {
        incentiveList.forEach { item ->
            val newLabel = item.createAt?.toString("yyyy.MM.dd")
            if (lastDateLabel != newLabel && newLabel != null) {
                lastDateLabel = newLabel

                items.add(HeaderRow(newLabel))
            }

            items.add(MessageRow(item))
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_HEADER -> bindHeader(holder, items[i] as HeaderRow)

            VIEW_TYPE_MESSAGE -> bindMessage(holder, items[i] as MessageRow)

            else -> throw IllegalArgumentException()
        }
    }

    private fun bindHeader(holder: RecyclerView.ViewHolder, row: HeaderRow) {
        val vh = holder as HeaderViewHolder
        vh.dateView.text = row.date
    }

    private fun bindMessage(holder: RecyclerView.ViewHolder, row: MessageRow) {
        val point = row.message

        val vh = holder as MessageViewHolder

        // A null createAt sets null text, leaving the time empty.
        vh.timeView.text = point.createAt?.toString("HH:mm")

        // Only the trip and review categories insert point.description into their string; any
        // unlisted category falls back to the bonus message.
        vh.descriptionView.text = when (point.category) {
            MvlAction.TRIP -> context.getString(R.string.incentive_message_trip, point.description)
            MvlAction.RECEIVED_REVIEW -> context.getString(R.string.incentive_message_received_review, point.description)
            MvlAction.GIVEN_REVIEW -> context.getString(R.string.incentive_message_given_review, point.description)
            MvlAction.CANCEL ->  context.getString(R.string.incentive_message_cancel)
            MvlAction.BONUS ->  context.getString(R.string.incentive_message_bonus)
            MvlAction.EXCHANGE ->  context.getString(R.string.incentive_message_exchange)
            MvlAction.PROMOTION ->  context.getString(R.string.incentive_message_promotion)
            MvlAction.COMPENSATION ->  context.getString(R.string.incentive_message_compensation)
            MvlAction.TRANSFORM ->  context.getString(R.string.converted_message_label)
            else -> context.getString(R.string.incentive_message_bonus)
        }

        // Double.compareTo returns -1, 0 or 1, which picks the prefix: 2.5 becomes "+" plus the
        // formatted 2.5, and -1.5 becomes "-" plus the formatted 1.5, since abs keeps the
        // formatter from adding a second minus.
        val messagePoint =  when ((point.point).compareTo(0.0)) {
            1 -> {"+" + formatWithOneDecimal(point.point)}
            -1 -> {"-" + formatWithOneDecimal(kotlin.math.abs(point.point))}
            else -> { formatWithOneDecimal(point.point) }
        }

        vh.pointView.text = messagePoint

        // Zero counts as non-negative and gets the same colour as positive values.
        vh.pointView.setTextColor(if (point.point < 0) ContextCompat.getColor(vh.pointView.context, R.color.dark_tomato) else ContextCompat.getColor(vh.pointView.context, R.color.pacific_blue))
    }
    /**
     * The view type id selects the layout; the header layout must contain dateTextView for
     * HeaderViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            VIEW_TYPE_HEADER -> {
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.incentive_action_item, parent, false)
                        .let {
                            HeaderViewHolder(it)
                        }
            }

            VIEW_TYPE_MESSAGE -> {
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.incentive_action_message_item, parent, false)
                        .let {
                            MessageViewHolder(it)
                        }
            }

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Marker type for list entries; getItemViewType throws for any implementation other than the
     * two below.
     */
    interface Row

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeView: TextView = itemView.findViewById<TextView>(R.id.timeTextView)!!
        val pointView: TextView = itemView.findViewById<TextView>(R.id.pointTextView)!!
        val descriptionView: TextView = itemView.findViewById<TextView>(R.id.descriptionTextView)!!
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById<TextView>(R.id.dateTextView)!!
    }

    class MessageRow(val message: MvlActionLog) : IncentiveAdapter.Row

    class HeaderRow(val date: String) : IncentiveAdapter.Row

    companion object {
        /**
         * These ids flow from getItemViewType into onCreateViewHolder and onBindViewHolder, so all
         * three must agree.
         */
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_MESSAGE = 1
    }
}
