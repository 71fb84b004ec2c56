package app.mission

import io.cyvenor.tada.rider.view.mission.detail.MissionDetailContract

/** One area of a mission, as its map draws it: the polygon of the detail state. */
typealias CustomPolygon = MissionDetailContract.State.PolygonState.Polygon
