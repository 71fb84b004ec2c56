package app.location10

/**
 * What the pin in the middle of the map marks, and whether the map under it is being moved.
 */
enum class PickUpMode {
    PickUp,
    PickUpPressed,
    DropOff,
    DropOffPressed,
}
