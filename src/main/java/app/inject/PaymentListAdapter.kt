/*
 * Shows a mixed list of header rows and payment method rows, with one view holder per row type.
 * Clicks on a row go to callbacks stored on that row's item. replaceItems swaps the whole list in
 * place. selectPaymentMethod builds a new list in which one method is marked selected and the
 * others normal, and disabled rows are left as they are. Both refresh every row with
 * notifyDataSetChanged, and click handlers read the current list by position.
 */
package app.inject

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.setOnSafeClickListener
import app.ui.binding.PaymentItemBinding
import app.ui.binding.TwoTextBinding
import io.cyvenor.tada.rider.data.legacy.app.PaymentListModel
import io.cyvenor.tada.rider.data.legacy.app.PaymentStatus
import io.cyvenor.tada.rider.data.payment.PaymentMethodType

class PaymentListAdapter(
  private val context: Context,
  paymentList: MutableList<PaymentListModel> = ArrayList(),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object

    /**
     * Starts as the caller's own list, so replaceItems clears and refills that same list. After
     * selectPaymentMethod it points to a new copy instead.
     */
    private var items: MutableList<PaymentListModel> = paymentList

    fun replaceItems(newList: List<PaymentListModel>) {
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    fun selectPaymentMethod(paymentMethodType: PaymentMethodType) {
        // Null when no payment row has this id; in that case every row that is not disabled ends
        // up Normal.
        val selectedItemId =
            items
                .filterIsInstance<PaymentListModel.PaymentItem>()
                .find { it.id == paymentMethodType.id }
                ?.id

        items =
            items
                .map { item ->
                    when (item) {
                        is PaymentListModel.PaymentItem -> {
                            // Disabled rows keep their status even when their id matches. Example:
                            // with rows A Selected, B Normal and C Disabled, selecting B gives A
                            // Normal, B Selected and leaves C as it was.
                            when {
                                item.status == PaymentStatus.Disabled -> item

                                item.id == selectedItemId ->
                                    item.copy(status = PaymentStatus.Selected)

                                item.id != selectedItemId ->
                                    item.copy(status = PaymentStatus.Normal)

                                else -> item
                            }
                        }

                        is PaymentListModel.PaymentHeader -> item
                    }
                }
                .toMutableList()

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * 0 stands for header rows and 1 for payment rows. onCreateViewHolder and onBindViewHolder
     * dispatch on the same numbers.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is PaymentListModel.PaymentHeader -> 0

            is PaymentListModel.PaymentItem -> 1
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding: TwoTextBinding =
                    TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PaymentHeaderViewHolder(binding)
            }

            else -> {
                val binding: PaymentItemBinding =
                    PaymentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PaymentItemViewHolder(binding).apply {
                    // Listeners are set once per created holder and look up the item when the
                    // click happens, so a recycled holder acts on whichever row it is bound to at
                    // that moment.
                    binding.paymentLayout.setOnSafeClickListener {
                        // NO_POSITION is reported while the holder is not tied to an adapter row,
                        // for example after its item was removed and before layout runs. Indexing
                        // items with it would throw.
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                            (items[bindingAdapterPosition] as? PaymentListModel.PaymentItem)
                                ?.onPaymentMethodClicked
                                ?.invoke()
                        }
                    }
                    binding.trailingIconLayout.setOnSafeClickListener {
                        if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                            (items[bindingAdapterPosition] as? PaymentListModel.PaymentItem)
                                ?.onTrailingIconClicked
                                ?.invoke()
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                // The item casts depend on getItemViewType having reported the type for this same
                // position.
                val headerHolder = (holder as? PaymentHeaderViewHolder)
                headerHolder?.bind(
                    items[position] as PaymentListModel.PaymentHeader,
                    context,
                )
            }

            1 -> {
                val itemHolder = holder as? PaymentItemViewHolder
                itemHolder?.bind(
                    items[position] as PaymentListModel.PaymentItem,
                    context,
                )
            }
        }
    }
}
