/*
 * Loads the available configuration for the rider's current city. It takes the last known location
 * from the client passed in the parameter and resolves that location to an address through the
 * ride API. It then requests the configuration with that address's city code.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import app.location4.FusedLocationProviderClient2
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableConfigParameter
import io.cyvenor.tada.rider.data.legacy.app.response.AvailableConfigResponse
import io.cyvenor.tada.rider.model.toLatLng
import kotlinx.coroutines.CoroutineDispatcher

class LoadAvailableConfigUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi,
) : BaseUseCase<LoadAvailableConfigUseCase.Param, AvailableConfigResponse?>(dispatcher) {
    override suspend fun execute(param: Param) = loadAvailableConfig(param)

    private suspend fun loadAvailableConfig(param: Param): AvailableConfigResponse? {
        // The location client arrives with each call rather than through the constructor, so each
        // caller supplies its own client.
        val location = param.fusedLocationProviderClient.getLastLocation().toLatLng()
        val address = rideDataSource.getLocationAddress(location)
        // A null address or a null city code throws IllegalStateException instead of producing a
        // null result.
        val cityCode = address?.cityCode ?: throw IllegalStateException()
        val availableConfigParameter = AvailableConfigParameter(cityCode)
        // A null from the configuration request passes straight through as this use case's result.
        return rideDataSource.getAvailableConfig(availableConfigParameter)
    }

    data class Param(val fusedLocationProviderClient: FusedLocationProviderClient2)

    // The parameter under the name the location select screen uses.
    typealias Params = Param

    // The parameter under the name the trip list's region view model uses.
    typealias FusedLocationParam = Param
}
