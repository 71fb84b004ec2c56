/*
 * Works out the rider's country from the last known device location, then requests top-up data for
 * that region. The fetch flag and the user model string are passed straight through to the API.
 */
package wallet

import app.channel.BaseUseCase
import app.data.RideApi
import app.data.TopUpApi
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.rider.model.region.Region
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.CoroutineDispatcher

class FetchRegionWalletUseCase(
    dispatcher: CoroutineDispatcher,
    private val walletDataSource: TopUpApi,
    private val rideDataSource: RideApi
) : BaseUseCase<FetchRegionWalletUseCase.Param, Any>(dispatcher) {

    override suspend fun execute(param: Param): Any {
        // The address may be null, or its country may match no Region; in both cases Cambodia's
        // code is used.
        val address = rideDataSource.getLocationAddress(
            param.locationProviderClient.getLastLocation().toLatLng()
        )

        return walletDataSource.requestTopUp(
            param.shouldFetch,
            param.userModelStr,
            Region.fromCode(address?.country)?.code ?: Region.CAMBODIA.code
        )
    }

    data class Param(
        val shouldFetch: Boolean,
        val userModelStr: String,
        val locationProviderClient: FusedLocationProviderClient2,
    )
}
