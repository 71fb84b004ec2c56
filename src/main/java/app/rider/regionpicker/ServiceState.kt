/*
 * Describes which service page to show: coming soon, nothing, or unavailable with either a
 * region's available cities or available countries.
 */
package app.rider.regionpicker

import io.cyvenor.tada.rider.model.region.City
import io.cyvenor.tada.rider.model.region.Region

sealed interface ServiceState {
    data object None : ServiceState

    data object ComingSoon : ServiceState

    data class NoneServiceCity(
        val region: Region,
        val availableCityList: List<City>
    ) : ServiceState

    data class NoneServiceCountry(
        val availableCountryList: List<Region>
    ) : ServiceState
}
