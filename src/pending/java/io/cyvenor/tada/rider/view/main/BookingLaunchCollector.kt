package io.cyvenor.tada.rider.view.main

import app.base.SwipeDirection
import app.event.BookingEvent
import io.cyvenor.tada.rider.data.payment.booking.BookingParam

/**
 * Invoked when the state changes.
 */
internal class BookingLaunchCollector(private val activity: MapActivity) {
    suspend fun invokeWithState(state: BookingParam) {
        // Launches a main intent and a booking intent for this state, then finishes this activity
        // with a fade transition.
        activity.startActivitiesWithDirection(
            arrayOf(
                activity.currentRideRequest().createMainIntent(),
                activity.intentResolver().createBookingIntent(BookingEvent(state))
            ),
            finish = true, direction = SwipeDirection.Fade
        )
    }
}
