package app.place2

import app.error.BookingOutcome
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import io.cyvenor.tada.rider.model.region.City
import io.cyvenor.tada.rider.model.region.Region
import regionmodel.GeoPoint

/**
 * Whether the rider stands in a region the service runs in: the region at the device location,
 * supported when it is one of the service regions.
 */
class CheckServiceRegionUseCase(
    private val getRegionUseCase: GetRegionUseCase,
) {
    /** The current location is used; nothing is to be given. */
    class Param

    /** The position to check; null checks the device location. */
    data class Params(val position: GeoPoint?)

    sealed interface Result {
        data class Supported(val country: Region) : Result

        /** The country is served, but not the rider's city: the cities it is served in. */
        data class UnsupportedCity(val country: Region, val cities: List<City>) : Result

        /** The country is not served: the regions that are. */
        data class UnsupportedRegion(val regions: List<Region>) : Result
    }

    suspend fun execute(param: Param): BookingOutcome<Result> = try {
        val region = Region.fromCode(getRegionUseCase(GetRegionUseCase.Param(false)).countryCode)
        BookingOutcome.Success(
            if (region != null && region.isServiceRegion) Result.Supported(region) else Result.UnsupportedRegion(Region.entries)
        )
    } catch (e: GetRegionUseCase.UnsupportedRegionException) {
        BookingOutcome.Success(Result.UnsupportedRegion(Region.entries))
    }

    /**
     * The check at [params]' position, telling an unserved city of a served country from an
     * unserved country. A city is served when City knows its code; a country's cities are the
     * City entries named after its code.
     */
    suspend fun execute(params: Params): BookingOutcome<Result> = try {
        val location = params.position?.let { point ->
            android.location.Location("").apply {
                latitude = point.latitude
                longitude = point.longitude
            }
        }
        val regionModel = getRegionUseCase(GetRegionUseCase.Param(false, location))
        val region = Region.fromCode(regionModel.countryCode)
        BookingOutcome.Success(
            when {
                region == null || !region.isServiceRegion -> Result.UnsupportedRegion(Region.entries)
                City.fromCode(regionModel.cityCode) == null -> Result.UnsupportedCity(
                    region,
                    City.entries.filter { it.name.startsWith(region.code + "_") }
                )
                else -> Result.Supported(region)
            }
        )
    } catch (e: GetRegionUseCase.UnsupportedRegionException) {
        BookingOutcome.Success(Result.UnsupportedRegion(Region.entries))
    }
}
