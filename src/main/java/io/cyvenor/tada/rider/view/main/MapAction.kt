package io.cyvenor.tada.rider.view.main

/** What the ride map's booking search shows: nothing yet (idle), or a loaded page. */
sealed class MapAction {
    data class Idle(val reset: Boolean) : MapAction()
    data class Loaded(val data: String) : MapAction()
}
