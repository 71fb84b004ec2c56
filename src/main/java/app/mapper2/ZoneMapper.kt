/*
 * Builds a domain zone by converting its polygon through a new PolygonMapper.
 */
package app.mapper2

import app.domain.model.ZoneDomainModel
import io.cyvenor.tada.rider.data.legacy.app.Zone

class ZoneMapper {
    fun toDomain(input: Zone) = ZoneDomainModel(
        polygon = PolygonMapper().toDomain(input.polygon)
    )
}
