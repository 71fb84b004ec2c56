/*
 * Looks up drivers near a coordinate through the P2P ride source, first deciding which car type
 * codes and engine types to filter by from the requested service type and product. Execute turns
 * each Param into exactly one getNearByDrivers call and returns that list unchanged. StudentFleet
 * requests widen both the car type filter and the driver cap.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.RideApi
import app.fare.display.millisToSeconds
import el.CarType
import vehicle.EngineType
import app.locale.ServiceType
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NearByDriverResponse

/** The drivers near a point, as the nearby-driver lookup returns them. */
typealias NearByDriversDto = List<NearByDriverResponse>

class NearByDriversUseCase(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi.P2P
) : BaseUseCase<NearByDriversUseCase.Param, NearByDriversDto>(dispatcher) {

    data class Param(
        val latitude: Double,
        val longitude: Double,
        val region: Region,
        val productType: ServiceType?,
        val product: ProductModel?,
        val carType: CarType? = null
    )

    // The parameter under the name the location select screen uses.
    typealias Params = Param

    companion object {
        /**
         * This is the driver cap for every service type except StudentFleet, which asks for 30
         * instead.
         */
        const val MAX_NEARBY_DRIVERS = 18
    }

    override suspend fun execute(param: Param): NearByDriversDto {
        val isStudentFleetProduct = param.productType == ServiceType.StudentFleet
        // Any takes the region's defaults and StudentFleet takes every car type. All other types,
        // including a null productType, go through the product-based branch.
        val defaultNearbyDriverCarTypes = when (param.productType) {
            ServiceType.Any -> CarTypeDefaults.carTypesForRegion(param.region)
            ServiceType.StudentFleet -> CarTypeDefaults.allCarTypes()
            else -> {
                // Tuk-tuk and bike requests also match their paired car types
                val carTypeCode = (param.product?.carType ?: param.carType)?.code
                when {
                    // The product's car type wins over param.carType, and the region's own nearby
                    // list is used only when neither is set. For example, a Bike product yields
                    // the Bike and WinBike codes.
                    carTypeCode == null -> param.region.defaultNearByDriverCarTypes
                    carTypeCode == CarType.TukTuk.code -> listOf(carTypeCode, CarType.OnionTukTuk.code)
                    carTypeCode == CarType.Bike.code -> listOf(carTypeCode, CarType.WinBike.code)
                    else -> listOf(carTypeCode)
                }
            }
        }
        // Only IONTada narrows by engine, to electric and hybrid; every other type passes null.
        val engineTypes = when (param.productType) {
            ServiceType.IONTada -> listOf(EngineType.ELECTRIC.code, EngineType.HYBRID.code)
            else -> null
        }
        return rideDataSource.getNearByDrivers(
            latitude = param.latitude,
            longitude = param.longitude,
            radius = millisToSeconds(1000.0),
            carTypes = defaultNearbyDriverCarTypes,
            engineTypes = engineTypes,
            maxNumbersOfDrivers = if (isStudentFleetProduct) {
                30
            } else {
                MAX_NEARBY_DRIVERS
            }
        )
    }
}
