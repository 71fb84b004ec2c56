package ui

import uistate.RouteType

/** The leg of the ride route a marked point ends (the ride map's route type). */
typealias RoutePointType = RouteType
