/*
 * Shows a ride history list in a RecyclerView as a single header row holding a count, followed by
 * one row per past ride. The adapter keeps its own list of RideHistoryItem, rebuilt by
 * resetWithHeader or setItems, and each change ends in a full notifyDataSetChanged. Each item's
 * ViewType value becomes the RecyclerView view type, which onCreateViewHolder maps back to choose
 * a header or ride holder, and onBindViewHolder then hands the item to that holder. Ride rows fill
 * status, labels, time and places from a PastListItem and report taps through
 * RideHistoryItemListener.
 */
package io.cyvenor.tada.rider.view.clutch.event.detail.ridetada.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MaterialCardBinding
import app.ui.binding.PastRideItemBinding
import extensions.setGoneOrInvisible
import extensions.setOnSafeClickListener
import extensions.show
import app.base2.getDisplayName
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.isCanceled
import io.cyvenor.tada.rider.view.history.tripdetail.historyStatusIconInfo
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.PastListItem
import io.cyvenor.tada.rider.data.legacy.app.RideStatus

class RideHistoryAdapter(private val listener: RideHistoryItemListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index 0 holds the header once resetWithHeader or a page-0 setItems has run, and rides follow
     * in the order they were added.
     */
    private val items: MutableList<RideHistoryItem> = arrayListOf()

    /**
     * Leaves a lone header with count 0, so the list shows the header and no rides.
     */
    fun resetWithHeader() {
        items.clear()
        items.add(RideHistoryItem.Factory.create())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The ViewType int goes to RecyclerView, which passes it back to onCreateViewHolder.
        return items[position].viewType.value
    }

    /**
     * Counts ride rows by leaving out the header at index 0: a header plus 3 rides gives size 4
     * and lastIndex 3; with no items at all the result is -1.
     */
    fun getRideCount(): Int = items.lastIndex

    /**
     * Page 0 starts over with a new header carrying count, and any other page appends to the rows
     * already shown, so a page passed twice adds its rides twice.
     */
    fun setItems(items: List<RideHistoryItem>, page: Int, count: Int) {
        if (page == 0) {
            this.items.clear()
            this.items.add(RideHistoryItem.Header(count))
        }
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = items[position]
        when (holder) {
            is HeaderViewHolder -> holder.bindHeader(items)
            is RideViewHolder -> holder.bindRide(items)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown int makes fromValue return null, which falls to the else branch and yields a
        // header holder.
        return when (ViewType.fromValue(viewType)) {
            ViewType.Ride -> RideViewHolder(PastRideItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent.context, listener)
            else -> HeaderViewHolder(MaterialCardBinding.inflate(LayoutInflater.from(parent.context), parent, false), parent.context)
        }
    }

    class RideViewHolder(private val binding: PastRideItemBinding,
                         private val context: Context,
                         private val listener: RideHistoryItemListener) : RecyclerView.ViewHolder(binding.root) {

        fun bindRide(item: RideHistoryItem) {
            // Any item that is not a ride leaves the row as it was.
            if (item !is RideHistoryItem.Ride) return
            val ride = item.item
            // historyStatusIconInfo pairs a string resource (first) with a background resource
            // (second), and a null status or a missing pair hides the label. Both branches set
            // visibility because holders are recycled and would otherwise keep an earlier ride's
            // state.
            binding.statusIconLabel.let { textView ->
                ride.rideStatus?.historyStatusIconInfo?.let {
                    textView.text = textView.context.getString(it.first)
                    textView.setBackgroundResource(it.second)
                    // NOT_MATCHED gets the open-quote colour, and every other status gets white
                    // text.
                    textView.setTextColor(if (ride.rideStatus == RideStatus.NOT_MATCHED) {
                        ContextCompat.getColor(textView.context, R.color.colorTextOpenQuote)
                    } else {
                        ContextCompat.getColor(textView.context, R.color.colorWhite)
                    })
                    textView.show()
                } ?: run {
                    textView.setGoneOrInvisible()
                }
            }

            // Non-personal rides still get a text set, so a recycled row never keeps an old label.
            binding.personalLabelText.text = if (ride.personalLabel) context.getString(R.string.personal_label) else context.getString(R.string.empty_string)
            binding.leaveReviewText.let { reviewLabel ->
                reviewLabel.visibility = if (ride.showReviewLabel) View.VISIBLE else View.GONE
            }
            // Canceled rides show their pickup start time in place of the ride time.
            binding.rideTimeText.text = if (ride.rideStatus?.isCanceled == true) ride.pickupStartTimeText else ride.rideTimeText
            // Fallback text when the pickup point has no name
            binding.pickupText.text = if (ride.pickUpPoint.displayName.isNotEmpty()) ride.pickUpPoint.displayName else context.getString(2131821341)
            // Only the first target point is shown, and a null or empty list hides both the icon
            // and the name.
            ride.targetPointList?.takeIf { it.isNotEmpty() }?.let {
                binding.waypointIcon.show()
                binding.waypointNameText.text = it.firstOrNull().displayName
                binding.waypointNameText.show()
            } ?: run {
                binding.waypointIcon.setGoneOrInvisible()
                binding.waypointNameText.setGoneOrInvisible()
            }

            // Fallback text when the destination has no name
            binding.destinationText.text = if (ride.destinationPoint.displayName.isNotEmpty()) ride.destinationPoint.displayName else context.getString(2131821859)
            // The listener is set again on each bind, so a recycled row reports the ride it now
            // shows.
            binding.itemLayout.setOnSafeClickListener {
                onRideClicked(ride, it)
            }
        }

        private fun onRideClicked(item: PastListItem, view: View) {
            listener.onRideClick(item)
        }
    }


    class HeaderViewHolder(private val binding: MaterialCardBinding,
                           private val context: Context) : RecyclerView.ViewHolder(binding.root) {

        fun bindHeader(item: RideHistoryItem) {
            if (item !is RideHistoryItem.Header) return
            // The header shows the count passed to setItems with page 0, or 0 after a reset.
            binding.subtitleText.text = item.count.toString()
        }
    }

    interface RideHistoryItemListener {
        /**
         * Receives the PastListItem of the ride row that was tapped.
         */
        fun onRideClick(item: PastListItem)
    }
}

/** A place's name as the list shows it; empty for none. */
private val LocationInfoModel?.displayName: String get() = getDisplayName(this)
