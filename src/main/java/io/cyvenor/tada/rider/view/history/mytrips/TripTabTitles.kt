/*
 * Maps each trip status to its localized tab title, and the extension below delegates here.
 */
package io.cyvenor.tada.rider.view.history.mytrips

import android.content.Context
import io.cyvenor.tada.rider.R
import app.trip.TripStatus

object TripTabTitles {
    /**
     * Lets Java callers use TripTabTitles.titleOf without going through INSTANCE.
     */
    @JvmStatic
    fun titleOf(status: TripStatus, context: Context): String {
        return resolveTitle(status, context)
    }

    private fun resolveTitle(status: TripStatus, context: Context): String {
        // There is no else branch, so adding a TripStatus value stops compilation here until it
        // gets a title.
        return when (status) {
            TripStatus.PAST -> context.getString(R.string.past)
            TripStatus.UPCOMING -> context.getString(R.string.upcoming)
        }
    }
}

/** The title of the tab showing trips of this status. */
fun TripStatus.titleOf(context: Context): String = TripTabTitles.titleOf(this, context)
