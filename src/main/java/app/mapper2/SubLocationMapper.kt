/*
 * Expands an available location's sub-locations into domain models. Each one carries the parent's
 * placeId and name, and takes the parent's image, description, postal code and address when its
 * own value is null.
 */
package app.mapper2

import app.domain.model.AllowanceType
import app.domain.model.SubLocationDomainModel
import io.cyvenor.tada.rider.data.legacy.app.response.AvailableLocation
import io.cyvenor.tada.rider.data.legacy.app.response.SubLocation

class SubLocationMapper {
    // Sub-location values fall back to the parent location's where missing.
    private fun AvailableLocation.toSubLocation(
        subInfo: SubLocation
    ) = SubLocationDomainModel(
        placeId = placeId,
        id = subInfo.id,
        parentName = name,
        image = subInfo.image ?: image,
        description = subInfo.description ?: description,
        postalCode = subInfo.postalCode ?: postalCode,
        subName = subInfo.name,
        address = subInfo.address ?: address,
        latitude = subInfo.latitude,
        longitude = subInfo.longitude,
        allowanceType = AllowanceType.fromCode(subInfo.allowanceType),
        language = subInfo.language
    )

    /**
     * Output order follows input.subLocations, and an empty list gives an empty result;
     * coordinates, name and language never fall back to the parent.
     */
    fun toSubLocations(input: AvailableLocation): List<SubLocationDomainModel> {
        return input.subLocations.map { input.toSubLocation(it) }
    }
}
