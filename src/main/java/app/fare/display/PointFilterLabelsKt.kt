package app.fare.display

import android.content.Context
import io.cyvenor.tada.rider.R
import io.cyvenor.tada.rider.data.legacy.app.type.MvlPointFilter

/**
 * String resource label for this point filter. Requires a [Context] for resource resolution.
 */
fun MvlPointFilter.getFilterLabel(context: Context): String = context.getString(
    when (this) {
        // Exhaustive when: a new MvlPointFilter value will not compile until given a label.
        MvlPointFilter.BONUS -> R.string.points_bonus
        MvlPointFilter.CANCEL -> R.string.points_cancel
        MvlPointFilter.REVIEW -> R.string.points_review
        MvlPointFilter.TRIP -> R.string.points_trip
    }
)
