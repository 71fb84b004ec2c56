package app.ride2

/**
 * The route point a marker stands for.
 */
enum class MarkerType {
    PickUp,
    WayPoint,
    DropOff,
}
