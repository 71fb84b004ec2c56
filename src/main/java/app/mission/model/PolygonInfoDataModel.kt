package app.mission.model

/**
 * city and name may be null; region and vertexList may not.
 */
data class PolygonInfoDataModel(
    val city: String?,
    val id: Int,
    val name: String?,
    val region: String,
    val vertexList: List<Vertex>,
) {
    data class Vertex(
        val lat: Double,
        val lng: Double,
    )
}
