package uistate

/**
 * Which leg of the ride route a point ends: leg one runs from the driver (Current before the ride
 * starts), legs two and three to the target points and the destination (DropOff when that point
 * is where the rider gets off).
 */
enum class RouteType {
    RouteOne,
    RouteOneCurrent,
    RouteTwo,
    RouteTwoDropOff,
    RouteThree,
    RouteThreeDropOff
}
