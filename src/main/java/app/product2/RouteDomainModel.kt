package app.product2

/**
 * Driver arrival estimates are minute strings, while destination offsets are whole seconds.
 */
data class RouteDomainModel(
    val distanceMeter: Double,
    val encodedPolyline: String,
    val tollFee: Double,

    val minEstimatedDriverArrivalTimeMinute: String?,

    val maxEstimatedDriverArrivalTimeMinute: String?,

    val minDestinationETAOffsetSeconds: Int?,

    val maxDestinationETAOffsetSeconds: Int?,

    val duration: Double,

    val encodedDottedPickupPolyline: String?,

    val encodedDottedDestinationPolyline: String?
) {
    // The route length in metres under the name the product list reads.
    val estimatedDistance: Double get() = distanceMeter
}
