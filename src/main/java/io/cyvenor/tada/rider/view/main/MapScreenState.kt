package io.cyvenor.tada.rider.view.main

/** The ride map screen's layout; Default until a ride or a search changes it. */
sealed class MapScreenState {
    object Default : MapScreenState()
}
