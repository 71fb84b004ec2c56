/*
 * Starts the booking screen above a new main screen for the given booking state, then finishes the
 * map activity with a fade.
 */
package io.cyvenor.tada.rider.view.main

import app.event.BookingDestination
import io.cyvenor.tada.rider.data.payment.booking.BookingParam

/**
 * Invoked when the state changes.
 */
internal class BookingLaunchCollector(private val activity: MapActivity) {
    suspend fun invokeWithState(state: BookingParam) {
        // startActivities stacks both intents, so going back from booking lands on the main
        // screen.
        activity.startActivities(
            arrayOf(
                activity.navigatorOf().mainIntent(),
                activity.bookingNavigator.createActivityIntent(BookingDestination(state))
            )
        )
        activity.finish()
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
