package app.delivery

import app.channel.BaseUseCase
import app.data.DeliveryApi
import app.data.RideApi
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.CoroutineDispatcher

/** The device location whose region is compared with the delivery region. */
data class IsSameRegionParameters(val fusedLocationProviderClient: FusedLocationProviderClient2)

// The same parameter under the names the delivery screens use.
typealias ValidateDeliveryRegionParameters = IsSameRegionParameters
typealias SameRegionParameters = IsSameRegionParameters

/**
 * Whether the rider stands in the delivery service's region: the region the server finds at the
 * device's last location has the delivery region's country code. No region found there is false.
 */
class IsSameRegionUseCase(
    dispatcher: CoroutineDispatcher,
    private val deliveryDataSource: DeliveryApi,
    private val rideDataSource: RideApi,
) : BaseUseCase<IsSameRegionParameters, Boolean>(dispatcher) {

    override suspend fun execute(input: IsSameRegionParameters): Boolean {
        val location = input.fusedLocationProviderClient.getLastLocation()
        val regionHere = rideDataSource.getLocationAddress(location.toLatLng()) ?: return false
        return regionHere.country == deliveryDataSource.getRegion().code
    }
}
