package io.cyvenor.tada.rider.view.main

/** The layer the ride map shows: the default view, or a route. */
sealed class MapLayer {
    object Default : MapLayer()
    object Route : MapLayer()
}
