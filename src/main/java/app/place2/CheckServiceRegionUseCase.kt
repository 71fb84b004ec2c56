package app.place2

import app.error.BookingOutcome
import io.cyvenor.tada.rider.domain.common.usecase.GetRegionUseCase
import io.cyvenor.tada.rider.model.region.Region

/**
 * Whether the rider stands in a region the service runs in: the region at the device location,
 * supported when it is one of the service regions.
 */
class CheckServiceRegionUseCase(
    private val getRegionUseCase: GetRegionUseCase,
) {
    /** The current location is used; nothing is to be given. */
    class Param

    sealed interface Result {
        data class Supported(val country: Region) : Result

        data object Unsupported : Result
    }

    suspend fun execute(param: Param): BookingOutcome<Result> = try {
        val region = Region.fromCode(getRegionUseCase(GetRegionUseCase.Param(false)).countryCode)
        BookingOutcome.Success(
            if (region != null && region.isServiceRegion) Result.Supported(region) else Result.Unsupported
        )
    } catch (e: GetRegionUseCase.UnsupportedRegionException) {
        BookingOutcome.Success(Result.Unsupported)
    }
}
