package uistate

import io.cyvenor.tada.rider.model.map.TadaLatLng

/** A point of the ride route drawn on the map, with the leg it ends. */
data class RoutePoint(val latLng: TadaLatLng, val routeType: RouteType)
