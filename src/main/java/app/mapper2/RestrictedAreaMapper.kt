/*
 * Builds the available-location domain model from a restricted area's availableLocation. It copies
 * the place fields, turns the allowance code into an AllowanceType and hands the sub-locations to
 * SubLocationMapper, which fills their missing values from this same parent.
 */
package app.mapper2

import app.domain.model.AllowanceType
import app.domain.model.AvailableLocationDomainModel
import io.cyvenor.tada.rider.data.legacy.app.response.RestrictedArea

class RestrictedAreaMapper {
    fun toDomain(input: RestrictedArea) = AvailableLocationDomainModel(
        placeId = input.availableLocation.placeId,
        image = input.availableLocation.image,
        description = input.availableLocation.description,
        name = input.availableLocation.name,
        address = input.availableLocation.address,
        postalCode = input.availableLocation.postalCode,
        latitude = input.availableLocation.latitude,
        longitude = input.availableLocation.longitude,
        allowanceType = AllowanceType.fromCode(input.availableLocation.allowanceType),
        subLocations = SubLocationMapper().toSubLocations(input.availableLocation),
        language = input.availableLocation.language
    )
}
