package app.mapper2

import app.domain.model.AllowanceType
import app.domain.model.AvailableLocation2
import io.cyvenor.tada.rider.data.legacy.app.response.RestrictedArea

class RestrictedAreaMapper {
    /**
     * foreignName is filled from the location's description, not its name. Sub-locations take this
     * location's values wherever their own are missing.
     */
    fun toDomain(input: RestrictedArea) = AvailableLocation2(
        placeId = input.availableLocation.placeId,
        image = input.availableLocation.image,
        foreignName = input.availableLocation.description,
        name = input.availableLocation.name,
        address = input.availableLocation.address,
        postalCode = input.availableLocation.postalCode,
        latitude = input.availableLocation.latitude,
        longitude = input.availableLocation.longitude,
        allowanceType = AllowanceType.byCode(input.availableLocation.allowanceType),
        subLocations = SubLocationMapper().toSubLocations(input.availableLocation),
        language = input.availableLocation.language
    )
}
