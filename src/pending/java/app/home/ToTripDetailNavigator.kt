package app.home

import c.Launcher
import io.cyvenor.tada.rider.data.legacy.app.RideModel

/**
 * Home effect whose equality compares both the launcher and the ride model.
 */
data class ToTripDetailNavigator(
    val launcher: Launcher,
    val rideModel: RideModel
) : HomeEffect
