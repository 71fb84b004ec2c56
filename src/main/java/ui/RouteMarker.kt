package ui

import uistate.RoutePoint

/** A route point to mark on the map, with the leg it ends (the ride map's route point). */
typealias RouteMarker = RoutePoint
