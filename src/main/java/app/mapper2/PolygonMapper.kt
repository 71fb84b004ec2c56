/*
 * Converts a legacy Polygon into a PolygonDomainModel by mapping each vertex in order, creating a
 * fresh VertexMapper for every vertex.
 */
package app.mapper2

import app.domain.model.PolygonDomainModel
import io.cyvenor.tada.rider.data.legacy.app.response.Polygon

class PolygonMapper {
    fun toDomain(input: Polygon): PolygonDomainModel = PolygonDomainModel(
        vertices = input.vertices.map {
            VertexMapper().toDomain(it)
        }
    )
}
