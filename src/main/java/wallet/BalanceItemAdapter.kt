/*
 * Shows a wallet's balance transactions as a paged RecyclerView list. Paging data comes in through
 * submitList. Each row binds one BalanceItem's description, its formatted creation date and its
 * amount, priced by the given PriceFormatter. A tap on a row goes to the listener. DIFF tells the
 * paging adapter which rows are the same transaction and when one must be rebound.
 */
package wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.toBalanceAmount
import app.pricing.PriceFormatter
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.BalanceItem

/** What WalletActivity does when a row of its balance history is tapped. */
interface BalanceItemClickListener {
    fun onBalanceItemClick(balanceItem: BalanceItem)
}

/** The wallet's paged balance history: description, date and amount of each transaction. */
class BalanceItemAdapter(
    private val priceFormatter: PriceFormatter,
    private val listener: BalanceItemClickListener
) : PagingDataAdapter<BalanceItem, BalanceItemAdapter.ViewHolder>(DIFF) {

    /**
     * Suspends while this paging data is in use, so it must be called from a coroutine.
     */
    suspend fun submitList(items: PagingData<BalanceItem>) = submitData(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_balance, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is a placeholder that hasn't loaded yet, so the row keeps whatever it was
        // bound to before.
        val item = getItem(position) ?: return
        val (amount, currency) = item.toBalanceAmount()
        holder.description.text = item.displayDescription
        // The date is formatted only when the raw creation time is set. Otherwise the field is
        // cleared, so a recycled row drops its old date.
        holder.date.text = item._createdAt?.let { item.getCreatedAt().toString("dd MMM yyyy, HH:mm") }.orEmpty()
        holder.amount.text = priceFormatter.format(amount, currency)
        // The listener is set again on every bind, so a recycled row reports the item it shows
        // now.
        holder.itemView.setOnClickListener { listener.onBalanceItemClick(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val description: TextView = ViewCompat.requireViewById(view, R.id.balance_description_text)
        val date: TextView = ViewCompat.requireViewById(view, R.id.balance_date_text)
        val amount: TextView = ViewCompat.requireViewById(view, R.id.balance_amount_text)
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<BalanceItem>() {
            // Rows match by transaction id and are rebound when the items differ by equals.
            override fun areItemsTheSame(oldItem: BalanceItem, newItem: BalanceItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: BalanceItem, newItem: BalanceItem) = oldItem == newItem
        }
    }
}
