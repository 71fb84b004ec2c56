package io.cyvenor.tada.rider.view.main

import android.util.Size

// Accessors that the collectors and listeners split out of MapActivity and MapFragment call.

internal fun viewModelOf(activity: MapActivity): MapViewModel = activity.viewModel

internal fun accessRideViewModel(fragment: MapFragment): MapViewModel = fragment.rideViewModel

internal fun accessMapActivity(fragment: MapFragment): MapActivity = fragment.mapActivity

internal fun accessMapSize(fragment: MapFragment): Size = fragment.mapSize

/** Location tracking on, as the loading-state collector turns it. */
internal fun accessTurnLocationOn(fragment: MapFragment) = fragment.accessStartLocationTracking()

/** Location tracking off, as the loading-state collector turns it. */
internal fun accessTurnLocationOff(fragment: MapFragment) = fragment.accessStopLocationTracking()
