package io.cyvenor.tada.rider.view.main

/** What the ride map is focused on; None until something is focused. */
sealed class MapFocusState {
    object None : MapFocusState()
}
