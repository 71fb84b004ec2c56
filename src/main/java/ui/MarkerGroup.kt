package ui

/** The groups of markers the ride map draws around the camera and clears together. */
enum class MarkerGroup {
    NearBy,
}
