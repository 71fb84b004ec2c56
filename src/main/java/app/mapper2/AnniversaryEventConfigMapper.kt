/*
 * Copies the four anniversary-event config fields from the API response into the domain model one
 * to one, with no conversion or defaults.
 */
package app.mapper2

import app.domain.model.AnniversaryEventConfig
import io.cyvenor.tada.rider.data.legacy.app.response.GetAnniversaryEventConfigResponse

class AnniversaryEventConfigMapper {
    fun toDomain(input: GetAnniversaryEventConfigResponse) = AnniversaryEventConfig(
        enabled = input.enabled,
        topBannerImage = input.topBannerImage,
        bottomBannerImage = input.bottomBannerImage,
        topBannerImageLink = input.topBannerImageLink
    )
}
