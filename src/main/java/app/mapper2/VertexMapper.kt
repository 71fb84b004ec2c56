/*
 * Turns a response vertex's lat and lng into a domain latitude and longitude pair.
 */
package app.mapper2

import app.domain.model.LatLngPair
import io.cyvenor.tada.rider.data.legacy.app.response.Vertex

class VertexMapper {
    fun toDomain(input: Vertex): LatLngPair {
        return LatLngPair(
            latitude = input.lat,
            longitude = input.lng
        )
    }
}
