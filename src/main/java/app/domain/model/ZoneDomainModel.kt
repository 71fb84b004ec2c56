package app.domain.model

/**
 * A zone of the service area, given by its outline.
 */
data class ZoneDomainModel(
    val polygon: PolygonDomainModel,
) {
    /** The zone's polygon, in the call form the nearby-places lookup uses. */
    fun polygon(): PolygonDomainModel = polygon
}
