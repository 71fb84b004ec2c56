/*
 * Shows paged delivery orders as cards and passes taps on to a MessageSink. The adapter inflates
 * one card holder per row and hands each item to that holder. The holder fills in the status icon
 * and caption, the creation time, the sender address and one line per recipient. A tap on the card
 * sends the ride id with its cancelled flag, and a tap on the rebook button sends only the ride
 * id.
 */
package app.delivery.ride

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.fare.display.clicks
import app.fare.display.dpToPx
import io.cyvenor.tada.rider.data.legacy.app.OrderListItem
import app.ui.binding.ItemIconTextBinding
import app.ui.binding.ProfileCardBinding

class TorlaLinAdapter(
    private val listener: MessageSink,
) : PagingDataAdapter<OrderListItem, RecyclerView.ViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderViewHolder(
            parent.context,
            ProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OrderViewHolder)?.bind(getItem(position))
    }

    class OrderViewHolder(
        private val context: Context,
        private val binding: ProfileCardBinding,
        private val listener: MessageSink,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: OrderListItem?) {
            if (item == null) return
            with(binding) {
                // Holders are reused, so recipient rows added for an earlier item are cleared
                // before this item's rows go in.
                detailsLayout.removeAllViews()
                arrowImage.setImageResource(item.imageIcon)
                captionText.text = context.getString(item.displayingDeliveryRideStatus.strRes)
                nameText.text = item.createTime
                badgeText.text = item.senderLocation.address
                item.recipientLocationList.forEach {
                    val recipientLayoutBinding = ItemIconTextBinding.inflate(LayoutInflater.from(context))
                    recipientLayoutBinding.labelText.text = it.address
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Each recipient row gets a top gap of 5 dp, converted to pixels for this
                    // context, so it sits a little below the row above it.
                    layoutParams.setMargins(0, 5.dpToPx(context), 0, 0)
                    detailsLayout.addView(recipientLayoutBinding.root, layoutParams)
                }
                rebookButton.isVisible = item.displayingDeliveryRideStatus.rebookEnable
                // The row tap carries the cancelled flag along with the ride id, so the listener
                // can open the order in the right mode.
                itemLayout.clicks().subscribe { listener.sendWithFlag(item.deliveryRideId, item.isCanceled) }
                rebookButton.clicks().subscribe { listener.send(item.deliveryRideId) }
            }
        }
    }
}

// The delivery row's parts: the rebook action and the row itself.
private val ProfileCardBinding.rebookButton get() = actionButton

private val ProfileCardBinding.itemLayout get() = contentLayout
