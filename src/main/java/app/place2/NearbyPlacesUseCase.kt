/*
 * Builds the map data for one coordinate on the location-select screen. It can fetch nearby POIs
 * first. Unless the search is a place report, it then asks PlaceSearchUseCase whether the point
 * falls in a restricted area. If the search result carries a message, the flow emits a Failure
 * with that message and then still emits the final Success, so a collector can receive two values.
 * When an area is found, POIs inside its polygon are dropped, the area's own location or
 * sub-locations are added as a RestrictedArea group, and the polygon is packaged for drawing.
 */
package app.place2

import app.data.PlaceRepository
import app.domain.Response
import app.domain.model.AvailableLocationDomainModel
import app.domain.model.Coordinates
import app.domain.model.Country
import app.domain.model.LocationInfo
import app.domain.model.PlaceType2
import app.domain.model.PlaceSubtype
import app.domain.model.RestrictedAreaDomainModel
import app.domain.model.SubLocationDomainModel
import app.error.FlowUseCase
import app.place2.PlaceSearchUseCase
import io.cyvenor.tada.domain.architecture.exception.ErrorResponseModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class NearbyPlacesUseCase(
    dispatcher: CoroutineDispatcher,
    private val getRestrictedAreasUseCase: PlaceSearchUseCase,
    private val placeRepository: PlaceRepository,
) : FlowUseCase<NearbyPlacesUseCase.Param, NearbyPlacesUseCase.ResultData>(dispatcher) {

    /**
     * restrictedArea and polygonContents are either both set or both null. poiTypes always has
     * NearBy, SubPlace and Airport keys, and has a RestrictedArea key only when an area was found.
     */
    data class ResultData(
        val restrictedArea: RestrictedAreaDomainModel?,
        val polygonContents: PolygonContents?,
        val poiTypes: Map<PlaceSubtype, List<LocationInfo>>,
    ) {
        data class PolygonContents(
            val id: Long,
            val restrictAreaVertex: List<Coordinates>,
            val displayPolygon: Boolean,
            val imageUrl: String?,
        ) {
            // The polygon under the names the location-select map reads it by.
            val coordinates: List<Coordinates> get() = restrictAreaVertex
            /**
             * This is the area's drawInMap flag, which buildFlow turns into false when it is null.
             */
            val isRestricted: Boolean get() = displayPolygon
        }

        // The restricted area is the place the map shows, its polygon and its POIs by type.
        val place: RestrictedAreaDomainModel? get() = restrictedArea
        val polygon: PolygonContents? get() = polygonContents
        val pois: Map<PlaceSubtype, List<LocationInfo>> get() = poiTypes
    }

    data class Param(
        val lat: Double,
        val lng: Double,
        val language: String,
        val searchPlaceType: PlaceType2,
        val region: Country,
        val shouldFetchNearByPois: Boolean,
        val subPlacePois: List<LocationInfo>?,
        val airportPois: List<LocationInfo>?,
    )

    /** The same parameters under the name the location-select screens build them by. */
    typealias Params = Param

    override fun buildFlow(parameters: Param): Flow<Response<ResultData, ErrorResponseModel>> = flow<Response<ResultData, ErrorResponseModel>> {
        // A coordinate of exactly 0.0 is rejected, so lat 0.0 with lng 127.0 throws. The exception
        // is thrown inside the flow builder, so it surfaces when the flow is collected, not when
        // buildFlow is called.
        if (parameters.lat == 0.0 || parameters.lng == 0.0) {
            throw IllegalStateException("lat:${parameters.lat} or lng: ${parameters.lng} must not be 0.0")
        }

        // nearby poi 조회. 하위 place가 있는 poi는 하위 place들로 펼치고, HTTP 오류 시 빈 목록을 쓴다.
        val nearbyPois = if (parameters.shouldFetchNearByPois) {
            // Only HttpException is caught here. Any other exception from fetchNearbyPlaces leaves
            // the flow.
            try {
                val fetchNearbyPois = placeRepository.fetchNearbyPlaces(
                    lat = parameters.lat,
                    lng = parameters.lng,
                    language = parameters.language
                )
                val returnCollection = mutableListOf<LocationInfo>()
                fetchNearbyPois.forEach { locationInfo ->
                    if (locationInfo.subPlaces.isNotEmpty()) {
                        // The parent POI is replaced by its mapSubPlaces() results and is not kept
                        // itself. A POI with three sub places adds three entries.
                        returnCollection.addAll(locationInfo.mapSubPlaces())
                    } else {
                        returnCollection.add(locationInfo)
                    }
                }
                returnCollection
            } catch (httpException: HttpException) {
                emptyList()
            }
        } else {
            emptyList()
        }

        // check restricted area
        if (parameters.searchPlaceType == PlaceType2.PLACE_REPORT) {
            // restrictedArea 시그널을 보내지 않는다.
            val poiMap = mapOf(
                PlaceSubtype.NearBy to nearbyPois,
                PlaceSubtype.SubPlace to parameters.subPlacePois.orEmpty(),
                PlaceSubtype.Airport to parameters.airportPois.orEmpty(),
            )
            emit(Response.Success(ResultData(restrictedArea = null, polygonContents = null, poiTypes =  poiMap)))
            // This ends the flow after its single emission, so the restricted-area lookup below
            // never runs for place reports.
            return@flow
        }

        val restrictedAreaResponse = getRestrictedAreasUseCase.run(
            PlaceSearchUseCase.Request(
                lat = parameters.lat,
                lng = parameters.lng,
                searchPlaceType = parameters.searchPlaceType,
                region = parameters.region,
            )
        )
        // Only a Success response yields data. Any other response leaves this null, which means no
        // message is emitted and no restricted area is used.
        val restrictedAreaFailure = (restrictedAreaResponse as? Response.Success)?.data

        // emit message
        restrictedAreaFailure?.message?.let {
            // The flow carries on after this emission, so the collector also receives the Success
            // emitted at the end.
            emit(Response.Failure(ErrorResponseModel(message = it)))
        }

        // A search result of any other kind gives no area, even if it carried a message.
        val restrictedArea = if (restrictedAreaFailure is PlaceSearchUseCase.SearchResult.RestrictedArea) {
            restrictedAreaFailure.restrictedAreaDomainModel
        } else {
            null
        }

        // create poi list by POI_TYPE
        val poiTypes = mutableMapOf<PlaceSubtype, List<LocationInfo>>().apply {
            // With an area, all three caller and fetched lists are filtered against its polygon. A
            // null subPlacePois or airportPois list becomes an empty list.
            if (restrictedArea != null) {
                put(PlaceSubtype.NearBy, nearbyPois.filterRestrictedPois(restrictedArea = restrictedArea))
                put(PlaceSubtype.SubPlace, parameters.subPlacePois?.filterRestrictedPois(restrictedArea = restrictedArea) ?: emptyList())
                put(PlaceSubtype.Airport, parameters.airportPois?.filterRestrictedPois(restrictedArea = restrictedArea) ?: emptyList())
                // An available location with no sub-locations becomes one place. Otherwise each
                // sub-location becomes a place and the parent location is left out.
                val restrictedAreaPlaces = if (restrictedArea.availableLocation.subLocations.isEmpty()) {
                    listOf(restrictedArea.availableLocation.toPlace())
                } else {
                    restrictedArea.availableLocation.subLocations.map { it.toPlace() }
                }
                put(PlaceSubtype.RestrictedArea, restrictedAreaPlaces)
            } else {
                put(PlaceSubtype.NearBy, nearbyPois)
                put(PlaceSubtype.SubPlace, parameters.subPlacePois ?: emptyList())
                put(PlaceSubtype.Airport, parameters.airportPois ?: emptyList())
            }
        }

        val resultData = ResultData(
            restrictedArea = restrictedArea,
            polygonContents = if (restrictedArea != null) ResultData.PolygonContents(
                id = restrictedArea.id,
                restrictAreaVertex = restrictedArea.zone.polygon().vertices(),
                displayPolygon = restrictedArea.drawInMap ?: false,
                imageUrl = restrictedArea.availableLocation.image,
                ) else null,
            poiTypes = poiTypes,
        )
        emit(Response.Success(resultData))
    }

    // 제한 구역 폴리곤 안에 있는 poi는 제외한다.
    private fun List<LocationInfo>.filterRestrictedPois(restrictedArea: RestrictedAreaDomainModel): List<LocationInfo> {
        // zone.polygon() is rebuilt for every POI, and a POI whose point the polygon contains is
        // dropped.
        return this.filterNot {
            restrictedArea.zone.polygon().contains(Coordinates(latitude = it.latitude, longitude = it.longitude))
        }
    }

    /**
     * region and subPlaceId stay null because the area's main location has no sub-location id.
     */
    private fun AvailableLocationDomainModel.toPlace() = LocationInfo(
        latitude = latitude,
        longitude = longitude,
        title = name,
        address = address,
        postalCode = postalCode,
        placeId = placeId,
        region = null,
        subPlaceId = null,
        language = language,
    )

    /**
     * subPlaceId takes the sub-location's id and the title uses displayName, so each sub-location
     * entry can be told apart from its parent.
     */
    private fun SubLocationDomainModel.toPlace() = LocationInfo(
        latitude = latitude,
        longitude = longitude,
        title = displayName,
        subPlaceName = subName,
        address = address,
        postalCode = postalCode,
        placeId = placeId,
        region = null,
        subPlaceId = id,
        language = language,
    )

}
