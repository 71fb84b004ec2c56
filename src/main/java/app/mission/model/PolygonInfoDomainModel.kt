package app.mission.model

/**
 * Mirrors PolygonInfoDataModel field for field, with its own vertex type.
 */
data class PolygonInfoDomainModel(
    val city: String?,
    val id: Int,
    val name: String?,
    val region: String,
    val vertexList: List<VertextDomainModel>,
) {
    data class VertextDomainModel(
        val lat: Double,
        val lng: Double,
    )
}
