/*
 * Polygon of latitude-longitude vertices with an even-odd point test that counts the edges crossed
 * by a ray from the point toward larger longitude.
 */
package app.domain.model

data class PolygonDomainModel(
    val vertices: List<LatLngPair>,
) {
    fun containsPosition(position: Coordinates): Boolean {
        val vertexCount = this.vertices.size
        var crossingCount = 0
        for (firstVertexIndex in 0 until vertexCount) {
            val firstVertex = this.vertices[firstVertexIndex]
            // The modulo joins the last vertex back to the first.
            val secondVertex = this.vertices[(firstVertexIndex + 1) % vertexCount]
            // The half-open test counts a vertex shared by two edges only once and makes the two
            // latitudes differ, so the division below never divides by zero.
            if ((firstVertex.latitude > position.latitude) != (secondVertex.latitude > position.latitude)) {
                val longitudeAtLatitude = (secondVertex.longitude - firstVertex.longitude) *
                        (position.latitude - firstVertex.latitude) /
                        (secondVertex.latitude - firstVertex.latitude) +
                        firstVertex.longitude
                if (position.longitude < longitudeAtLatitude) {
                    crossingCount++
                }
            }
        }
        // An odd count means inside. For example, with the square (0,0),(0,2),(2,2),(2,0), the
        // point (1,1) crosses only the edge at longitude 2, giving a count of 1. With no vertices,
        // the result is false.
        return (crossingCount and 1) != 0
    }

    /** True when the position lies inside the polygon, as the area searches test it. */
    operator fun contains(position: Coordinates): Boolean = containsPosition(position)

    /** The corners as coordinates, in order. */
    fun vertices(): List<Coordinates> = vertices.map { Coordinates(it.latitude, it.longitude) }
}
