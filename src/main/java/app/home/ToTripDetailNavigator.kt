/*
 * A home effect carrying a ride and the launcher that takes a TripDetailDestination and returns a
 * TripDetailResult that may be null.
 */
package app.home

import androidx.activity.compose.ManagedActivityResultLauncher
import app.event.TripDetailDestination
import app.event.TripDetailResult
import io.cyvenor.tada.rider.data.legacy.app.RideModel

data class ToTripDetailNavigator(
    val launcher: ManagedActivityResultLauncher<TripDetailDestination, TripDetailResult?>,
    val rideModel: RideModel
) : HomeEffect
