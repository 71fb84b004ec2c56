/*
 * Carries a ride id and an optional end time for display.
 */
package app.delivery.map

import org.joda.time.DateTime

data class AuthHoldFailedUiModel(
    val rideId: String,
    val endTime: DateTime?,
)
