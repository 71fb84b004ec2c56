package app.ride.form

/**
 * Whether a required trip reason has been given: Empty when it is required and blank.
 */
enum class PlaceAddContent {
    Empty,
    Filled,
}
