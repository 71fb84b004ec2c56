package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import io.cyvenor.tada.rider.model.map.TadaLatLng
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.easiway.RegionModel as ServerLocationDto

class RideByLatLngUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideRepository: RideApi.P2P
) : BaseUseCase<RideByLatLngUseCase.Param, ServerLocationDto?>(dispatcher) {

    data class Param(val latLng: TadaLatLng)

    // The parameter under the name the location select screen uses.
    typealias LatLngParam = Param

    // The parameter under the name the place report detail asks for the region by.
    typealias Request = Param

    /**
     * Resolves the address for the coordinate through the data source; latLng is not checked here.
     */
    override suspend fun execute(param: Param): ServerLocationDto? {
        return rideRepository.getLocationAddress(param.latLng)
    }
}
