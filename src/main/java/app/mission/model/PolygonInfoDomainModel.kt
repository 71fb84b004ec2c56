package app.mission.model

/**
 * Mirrors PolygonInfoDataModel field for field, with its own vertex type.
 */
data class PolygonInfoDomainModel(
    val city: String?,
    val id: Int,
    val name: String?,
    val region: String,
    val vertexList: List<VertexDomainModel>,
) {
    data class VertexDomainModel(
        val lat: Double,
        val lng: Double,
    )
}
