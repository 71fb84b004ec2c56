package io.cyvenor.tada.rider.view.main

/** One-off requests of the ride map's view model to the map itself. */
sealed class MapUiEvent {
    object Refresh : MapUiEvent()
}
