/*
 * Fills one past-ride row of a list from a PastListItem: its status label, the personal or
 * corporate label, the review hint, the time, the pickup, the first waypoint and the destination.
 * A click on the row reports the ride id to the callback. Two private helpers turn a ride status
 * into label text and a background, and a location into its display name.
 */
package app.di.fragment

import io.cyvenor.tada.rider.R
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base2.getDisplayName
import app.fare.display.clicks
import app.fare.display.setGoneOrInvisible
import app.fare.display.show
import app.ui.binding.PastRideItemBinding
import io.cyvenor.tada.rider.data.legacy.app.PastListItem
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.isCanceled
import io.cyvenor.tada.common.models.LocationInfoModel

class PastListViewHolder(private val context: Context, private val binding: PastRideItemBinding, private val listener: StringCallback): RecyclerView.ViewHolder(binding.root) {
    fun bind(data: PastListItem?) {
        // A null item binds nothing, so a reused row keeps what it showed before.
        data?.apply {
            // The label appears only for a status that maps to one. A null status or an unmapped
            // status hides it.
            this.rideStatus?.getHistoryStatusIconInfo()?.let { info ->
                // Inside run, context is the label's own context
                binding.statusIconLabel.run {
                    text = context.getString(info.first)
                    setBackgroundResource(info.second)
                    
                    setTextColor(
                        when (this@apply.rideStatus) {
                            // NOT_MATCHED gets the primary text color, and every other labelled
                            // status gets white.
                            RideStatus.NOT_MATCHED -> ContextCompat.getColor(context, R.color.text_primary)
                            else -> ContextCompat.getColor(context, R.color.text_white)
                        }
                    )
                    
                    show()
                }
            } ?: binding.statusIconLabel.setGoneOrInvisible()
            
            binding.personalLabelText.text = context.getString(
                if (this.personalLabel) R.string.personal_ride_history
                else R.string.corporate_ride_history
            )
            
            binding.leaveReviewText.visibility =
                if (this.showReviewLabel) View.VISIBLE else View.GONE
            // Cancelled rides show the pickup start time instead of the ride time.
            binding.rideTimeText.text =
                if (this.rideStatus?.isCanceled == true) this.pickupStartTimeText else this.rideTimeText
            binding.pickupText.text =
                if (this.pickUpPoint.getDisplayName().isNotEmpty()) this.pickUpPoint.getDisplayName() else context.getString(R.string.transport_pickup_location_hint)
            
            // Only the first waypoint is shown, and the waypoint views are hidden when the list is
            // null or empty.
            if (this.targetPointList.isNullOrEmpty()) {
                binding.waypointIcon.setGoneOrInvisible()
                binding.waypointNameText.setGoneOrInvisible()
            } else {
                binding.waypointIcon.show()
                binding.waypointNameText.text =
                    this.targetPointList?.first().getDisplayName()
                binding.waypointNameText.show()
            }
            
            binding.destinationText.text =
                if (this.destinationPoint.getDisplayName().isNotEmpty()) this.destinationPoint.getDisplayName() else context.getString(R.string.transport_destination_location_hint)
            
            // The click handler captures this item's rideId.
            binding.itemLayout.clicks().subscribe {
                listener.onResult(rideId)
            }
        }
    }
}

// A place's name as the list shows it; empty for none.
private fun LocationInfoModel?.getDisplayName(): String = getDisplayName(this)

// The history label of a ride's status: its text and its background. A finished ride is marked
// completed, one that ended without a ride cancelled; other statuses get no label.
private fun RideStatus.getHistoryStatusIconInfo(): Pair<Int, Int>? = when {
    // FINISHED is checked first. NOT_MATCHED and EXPIRED share the cancelled label with cancelled
    // statuses.
    this == RideStatus.FINISHED -> R.string.label_ride_completed to R.drawable.home_history_status_completed_bg
    isCanceled() || this == RideStatus.NOT_MATCHED || this == RideStatus.EXPIRED ->
        R.string.cancelled_ride to R.drawable.home_history_status_canceled_bg
    else -> null
}
