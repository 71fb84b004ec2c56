/*
 * Holds the badge icon and badge text of each trip status as Int drawable and string resource ids,
 * in two objects read by status name.
 */
package app.tabs.click

import io.cyvenor.tada.rider.R

/** The icon of each trip status badge. */
object TabIcons {
    val notMatched: Int = R.drawable.ic_cancel
    val confirmed: Int = R.drawable.ic_status_plan_rh
    val matched: Int = R.drawable.ic_status_ongoing_rh
    val canceled: Int = R.drawable.ic_status_canceled_rh
    val expired: Int = R.drawable.ic_mission_status_ended
    val finished: Int = R.drawable.ic_check_circle
}

/** The text of each trip status badge. */
object TabTitles {
    val notMatched: Int = R.string.trip_status_not_matched
    val confirmed: Int = R.string.trip_status_confirmed
    val matched: Int = R.string.trip_status_matched
    /**
     * Three canceled titles split by who canceled, while TabIcons has one canceled icon for all of
     * them.
     */
    val userCanceled: Int = R.string.trip_status_user_canceled
    val driverCanceled: Int = R.string.trip_status_driver_canceled
    val companyCanceled: Int = R.string.trip_status_company_canceled
    val expired: Int = R.string.trip_status_expired
    val finished: Int = R.string.trip_status_finished
}
