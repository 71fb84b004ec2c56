package dropoff

/** How far the drop-off lies from the pickup: under 100 m, within 500 m, or farther. */
sealed interface DropOffCheck {
    object TooClose : DropOffCheck
    object LittleClose : DropOffCheck
    object Far : DropOffCheck
}
