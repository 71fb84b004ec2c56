/*
 * Fills one ride card from a list item with a status badge coloured by ride status, a personal or
 * commercial label, the start time, and the pick-up, first waypoint and destination names with
 * fallback texts. A tap on the card reports the ride id to the listener. The adapter creates a
 * holder per card and calls bind for each position. The private extension properties below map the
 * card's generic views to the names used here.
 */
package app.hilt.fragment

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base2.getDisplayName
import app.fare.display.clicks
import extensions.hide
import app.fare.display.show
import app.ui.binding.CardItemBinding2
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.RideStatus
import io.cyvenor.tada.rider.data.legacy.app.UpComingListItem
import io.cyvenor.tada.rider.data.legacy.app.isCanceled

class UpComingViewHolder(
    private val context: Context,
    private val binding: CardItemBinding2,
    private val listener: StringListener
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: UpComingListItem?) {
        // A null item, such as a Paging placeholder that has not loaded yet, returns early and
        // leaves whatever the recycled card showed before.
        if (item == null) return
        with(binding) {
            // A status with no label hides the badge. NOT_MATCHED gets the cancelled label in red
            // text, and the other labelled statuses get gray text.
            item.rideStatus?.getHistoryStatusIconInfo()?.let {
                statusIconLabel.apply {
                    text = context.getString(it.first)
                    setBackgroundResource(it.second)
                    setTextColor(
                        if (item.rideStatus == RideStatus.NOT_MATCHED)
                            ContextCompat.getColor(context, R.color.red_600)
                        else
                            ContextCompat.getColor(context, R.color.gray_900)
                    )
                    show()
                }
            } ?: statusIconLabel.hide()
            quaternaryText.text =
                context.getString(if (item.personalLabel) R.string.summary_personal else R.string.summary_commercial)
            secondaryText.text = item.startTimeText
            val pickUpName = getDisplayName(item.pickUpPoint)
            // An empty display name falls back to a placeholder string, and the destination below
            // does the same.
            primaryText.text = if (pickUpName.isNotEmpty()) pickUpName else context.getString(R.string.text_empty_place)
            val points = item.targetPointList
            // Only the first target point is shown. A null or empty list hides the whole waypoint
            // row, so a recycled card does not keep an old waypoint.
            if (!points.isNullOrEmpty()) {
                waypointIcon.show()
                waypointNameText.text = getDisplayName(points.first())
                waypointNameText.show()
            }else{
                waypointIcon.hide()
                waypointNameText.hide()
            }
            val destinationName = getDisplayName(item.destinationPoint)
            titleText.text = if(destinationName.isNotEmpty()) destinationName else
                context.getString(R.string.text_empty_destination)
            itemLayout.clicks().subscribe {
                listener.onValue(item.rideId)
            }
        }
    }
}

// The card's views under the names this holder gives them: the status badge, the waypoint row
// and the whole card.
private val CardItemBinding2.statusIconLabel get() = badgeText
private val CardItemBinding2.waypointIcon get() = trailingIcon
private val CardItemBinding2.waypointNameText get() = tertiaryText
private val CardItemBinding2.itemLayout get() = contentLayout

// The status label of a ride, as the past list shows it: its text and its background. A finished
// ride is marked completed, one that ended without a ride cancelled; other statuses get no label.
private fun RideStatus.getHistoryStatusIconInfo(): Pair<Int, Int>? = when {
    this == RideStatus.FINISHED -> R.string.label_ride_completed to R.drawable.home_history_status_completed_bg
    isCanceled() || this == RideStatus.NOT_MATCHED || this == RideStatus.EXPIRED ->
        R.string.cancelled_ride to R.drawable.home_history_status_canceled_bg
    else -> null
}
