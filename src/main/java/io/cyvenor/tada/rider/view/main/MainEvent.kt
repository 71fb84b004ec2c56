package io.cyvenor.tada.rider.view.main

import io.cyvenor.tada.rider.model.map.TadaLatLng

/** Signals to the map's pickup search: refresh it, or the rider's location changed. */
sealed class MainEvent {
    object RefreshEvent : MainEvent()
    data class LocationChanged(val latLng: TadaLatLng) : MainEvent()
}
