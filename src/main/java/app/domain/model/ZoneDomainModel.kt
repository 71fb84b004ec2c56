package app.domain.model

/**
 * A zone of the service area, given by its outline.
 */
data class ZoneDomainModel(
    val polygon: PolygonDomainModel,
)
