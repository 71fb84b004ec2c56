/*
 * Builds the region URL for the device's current city. The coordinates are read once and used for
 * both a country lookup and a city lookup, then the two codes and the caller's locale go to the
 * link source. Unlike the FAQ and policy use cases, neither lookup is wrapped in a try, so
 * failures propagate to the caller.
 */
package app.uri

import app.error.BaseUseCase
import app.location.LocationRepository
import links.PolicyLinkSource
import policy.RegionUrl
import kotlinx.coroutines.CoroutineDispatcher

class GetCityUriUseCase(
    dispatcher: CoroutineDispatcher,
    private val locationRepository: LocationRepository,
    private val policyRepository: PolicyLinkSource
) :
    BaseUseCase<GetCityUriUseCase.Param, RegionUrl>(dispatcher) {

    data class Param(val locale: String)

    /** The same parameter under the name the support screen builds it by. */
    typealias GetSupportContentUriParams = Param

    override suspend fun doExecute(params: Param): RegionUrl {
        val locale = params.locale

        //region
        val latLong = locationRepository.getCurrentCoordinates()
        val regionCode = locationRepository
            .getCountry(
                latLong.latitude, latLong.longitude
            ).countryCode

        //City
        val cityCode = locationRepository
            .getCity(
                latLong.latitude, latLong.longitude
            ).cityCode




        // These checks run only after both lookups, so an empty locale still costs two location
        // calls. Each empty value throws: the locale as an argument error, and the region and city
        // codes as state errors.
        if (locale.isEmpty()) throw IllegalArgumentException("invalid locale")
        if (regionCode.isEmpty()) throw IllegalStateException("invalid region code")
        if (cityCode.isEmpty()) throw IllegalStateException("invalid city code")

        return policyRepository.getRegionUrl(
            locale = locale,
            regionCode = regionCode,
            city = cityCode
        )
    }

    companion object
}
