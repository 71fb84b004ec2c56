/*
 * Resolves a region's country code to a Country; when no Country matches, error throws an
 * IllegalStateException naming the code.
 */
package app.mapper2

import app.domain.model.Country
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel

class RegionMapper {
    fun toRegion(input: RegionModel): Country {
        val country = input.country
        return Country.fromCountryCode(country)
            ?: error("Invalid country code $country")
    }
}
