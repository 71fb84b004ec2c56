/*
 * Converts the available-region response into a map from each recognised Country to the City2
 * values resolved from its city codes.
 */
package app.mapper2

import app.domain.model.City2
import app.domain.model.Country
import io.cyvenor.tada.rider.data.legacy.app.response.GetAvailableRegionResponse

class AvailableRegionMapper {
    fun map(input: GetAvailableRegionResponse): Map<Country, List<City2>> {
        // toMap keeps the last pair when two country codes resolve to the same Country.
        return input.regions
            .mapNotNull { (countryCode: String, cityCodeList: List<String>) ->
                // Regions with an unknown country code are skipped, unknown city codes are dropped
                val country: Country = Country.fromCountryCode(countryCode = countryCode) ?: return@mapNotNull null
                // A country that is kept can still end up with an empty list when none of its city
                // codes resolve.
                val cityList: List<City2> = cityCodeList
                    .mapNotNull(transform = City2::find)
                country to cityList
            }
            .toMap()
    }
}
