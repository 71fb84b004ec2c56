package app.booking.address

// The lines the booking map draws besides its markers, each an encoded polyline.
sealed interface MarkerIcon {
    val encodedPolyline: String

    /** The trip's route. */
    data class Route(override val encodedPolyline: String) : MarkerIcon

    /** A dotted walk to the pick-up or from the last stop. */
    data class DottedPolyline(override val encodedPolyline: String) : MarkerIcon
}
