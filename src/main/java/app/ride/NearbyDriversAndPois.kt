/*
 * Looks up nearby drivers and, unless skipped, points of interest around one coordinate, running
 * both requests at the same time. execute first picks a car type filter, an engine type filter and
 * a range from the service type, the product and the region. It then starts the reverse-geocode
 * request and the driver request as two async children on Dispatchers.Default, and waits for both
 * before building a Result. The POI list is null when skipped and may be empty otherwise.
 */
package app.ride

import app.channel.BaseUseCase
import app.data.FavoriteSpotApi
import app.data.RideApi
import app.fare.display.millisToSeconds
import vehicle.EngineType
import app.locale.ServiceType
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.rider.data.legacy.app.ProductModel
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import io.cyvenor.tada.rider.data.legacy.easiway.responses.NearByDriverResponse as NearByDriverModel
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class NearbyDriversAndPois(
    dispatcher: CoroutineDispatcher,
    private val rideDataSource: RideApi,
    private val placeDataSource: FavoriteSpotApi
) : BaseUseCase<NearbyDriversAndPois.Param, NearbyDriversAndPois.Result>(dispatcher) {

    override suspend fun execute(parameters: Param): Result = withContext(Dispatchers.Default) {
        val isStudentFleet = parameters.productType == ServiceType.StudentFleet
        // Student fleet takes the full car type list. Otherwise the product's car type is sent as
        // a one-item list, and with no product or no car type the region's defaults are used,
        // which are empty for several regions.
        val defaultCarTypes =
            if (parameters.productType == ServiceType.StudentFleet) {
                allCarTypes()
            } else {
                parameters.product?.carType?.let {
                    listOf(it.code)
                } ?: parameters.region.defaultNearByDriverCarTypes
            }

        // Only IONTada narrows drivers by engine type, to electric and hybrid. Every other service
        // type, including a null one, sends null.
        val defaultTadaSpeech = if (parameters.productType == ServiceType.IONTada) {
            listOf(EngineType.ELECTRIC.code, EngineType.HYBRID.code)
        } else {
            null
        }

        val defaultRange = if (isStudentFleet) {
            30
        } else {
            NearByDriversUseCase.MAX_NEARBY_DRIVERS
        }

        // Both async blocks are children of the withContext scope, so if either lookup fails the
        // other is cancelled and the failure is rethrown from execute.
        val poiDeferred = async {
            if (parameters.skipPoiSearch) {
                null as List<LocationInfoModel>?
            } else {
                val poisRaw = mutableListOf<LocationInfoModel>()
                // A place with sub-places adds all of its sub-places instead of itself. A place
                // without sub-places is added only when toLocationInfoModel returns non-null, so
                // other places are dropped.
                placeDataSource.reverseGeocodeSpot(parameters.latitude, parameters.longitude, parameters.language)
                    .forEach { placeDto ->
                        if (placeDto.subPlace.isNotEmpty()) {
                            poisRaw.addAll(placeDto.subPlaceToLocationList())
                        } else {
                            placeDto.toLocationInfoModel()?.let {
                                poisRaw.add(it)
                            }
                        }
                    }
                poisRaw
            }
        }
        val driverDeferred = async {
            rideDataSource.getNearByDrivers(
                parameters.latitude,
                parameters.longitude,
                millisToSeconds(1000.0),
                defaultCarTypes,
                defaultTadaSpeech,
                defaultRange
            )
        }

        // Drivers are awaited first, but the POI request is already running, so the wait is about
        // as long as the slower of the two requests.
        Result(
            nearByDrivers = driverDeferred.await(),
            nearByPois = poiDeferred.await(),
        )
    }

    data class Param(
        val latitude: Double,
        val longitude: Double,
        val language: String,
        val region: Region,
        val productType: ServiceType?,
        val product: ProductModel?,
        val skipPoiSearch: Boolean
    )

    data class Result(
        val nearByDrivers: List<NearByDriverModel?>,
        val nearByPois: List<LocationInfoModel>?
    )

    // The request and the result under the names the location view model uses.
    typealias NearbyDriversRequest = Param
    typealias NearbyDriversResponse = Result

    companion object
}
