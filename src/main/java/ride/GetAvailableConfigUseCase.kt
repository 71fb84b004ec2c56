/*
 * Resolves what can be booked where the rider stands, in three dependent calls: the device
 * location, then the address at that point for its city code, then that city's config; the first
 * missing answer ends the chain.
 */
package ride

import app.data.RideApi
import app.fare.display.toErrorResponse
import app.location.LocationProviderClient
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableConfigParameter
import io.cyvenor.tada.rider.model.map.TadaLatLng
import io.cyvenor.tada.rider.model.response.AvailableConfigResponse
import kotlinx.coroutines.CancellationException
import resource.Resource

/** The config of the city the rider stands in: what can be booked there (reservations, EV). */
class GetAvailableConfigUseCase(private val rideDataSource: RideApi) {

    /**
     * The location client is passed in with each call rather than held by the use case.
     */
    data class Params(val locationProviderClient: LocationProviderClient)

    suspend operator fun invoke(params: Params): Resource<AvailableConfigResponse> = execute(params)

    suspend fun execute(params: Params): Resource<AvailableConfigResponse> = try {
        /**
         * A null location throws here, and the catch below turns it into a DataResultError, so the
         * caller gets an error result instead of a crash.
         */
        val location = params.locationProviderClient.getLocation() ?: throw IllegalStateException("no location")
        val address = rideDataSource.getLocationAddress(TadaLatLng(location.latitude, location.longitude))
        val cityCode = address?.cityCode ?: throw IllegalStateException("no city code")
        val config = rideDataSource.getAvailableConfig(AvailableConfigParameter(cityCode))
            ?: throw IllegalStateException("no config")
        // The screens keep the config in its model form, which has no smart call flag.
        Resource.Success(
            AvailableConfigResponse(
                naAvailable = config.naAvailable,
                productAvailable = config.productAvailable,
                reservationAvailable = config.reservationAvailable,
                reservationFeeMap = config.reservationFeeMap,
                evAvailable = config.evAvailable,
                showManagePaymentMethod = config.showManagePaymentMethod,
                smartCallFeeRange = config.smartCallFeeRange,
            )
        )
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates and is never reported as a
        // failed lookup.
        throw e
    } catch (e: Exception) {
        // Every other exception, the three IllegalStateExceptions above included, becomes an error
        // result through toErrorResponse.
        Resource.DataResultError(e.toErrorResponse())
    }
}
