/*
 * Shows paged Delivery records in a RecyclerView. Each holder inflates its own ProfileBinding row.
 * onBindViewHolder hands the item at a position, which may be null, to the holder. The holder
 * fills in the status text and icon, the creation time and the from and to addresses, and it
 * forwards row taps to the listener with the delivery id.
 */
package app.torlalin

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.delivery.map.format
import app.fare.display.clicks
import app.ui.binding.ProfileBinding
import io.cyvenor.tada.rider.data.legacy.app.Delivery
import io.cyvenor.tada.rider.data.legacy.app.getStatusIcon

class DeliveryListAdapter(
    private val listener: DeliveryClickListener,
) : PagingDataAdapter<Delivery, RecyclerView.ViewHolder>(DeliveryDiffCallbacks.diffCallback) {

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as? DeliveryViewHolder)?.bind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return DeliveryViewHolder(
            parent.context,
            ProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener,
        )
    }

    class DeliveryViewHolder(
        private val context: Context,
        private val binding: ProfileBinding,
        private val listener: DeliveryClickListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null item binds nothing at all.
         */
        fun bind(delivery: Delivery?) {
            if (delivery == null) {
                return
            }

            // The row is filled only when a display status exists; otherwise no text, icon or tap
            // handler is set.
            delivery.displayingDeliveryRideStatus?.let {
                binding.apply {
                    labelThreeView.text = context.getString(it.strRes)
                    nameView.text =
                        delivery.timeCreated?.format("yy/MM/dd hh:mm a")
                    iconThreeView.setImageResource(it.getStatusIcon())

                    labelTwoView.text = delivery.locationFromFullAddress
                    labelOneView.text = delivery.locationToFullAddress

                    // The tap handler captures this delivery's id at bind time.
                    itemLayout.clicks().subscribe {
                        listener.onDeliverySelected(delivery.id)
                    }
                }
            }
        }
    }

    interface DeliveryClickListener {
        fun onDeliverySelected(deliveryId: String)
    }
}

// The row itself, which the binding names contentLayout.
private val ProfileBinding.itemLayout get() = contentLayout
