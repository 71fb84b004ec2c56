package repository

import app.domain.model.LocationPoint2
import app.place.PlaceRepository
import app.place.model.PlaceDataModel
import app.place.model.SavedPlacesDataModel
import app.place.model.SavedPlacesLocationInfoDataModel
import app.place.model.SubPlaceDataModel
import io.cyvenor.tada.common.models.LocationInfoModel
import io.cyvenor.tada.common.models.PlaceApiDto
import io.cyvenor.tada.rider.network.core.utils.safeApiCall
import io.cyvenor.tada.rider.network.legacy.api.TadaApi

/**
 * The places of the place service (placesvc) on the rider API: a place by its id, the place at a
 * point, and the rider's saved places (home, office, then the favourites).
 */
class PlaceServiceRepository(private val api: TadaApi) : PlaceRepository {

    /** Looked up outside an autocomplete session, so no session token is sent. */
    override suspend fun getPlaceInfo(placeId: String, region: String, city: String, language: String) =
        safeApiCall { api.googleDetail(placeId, "", language, region, city) }.toPlaceData()

    override suspend fun getReverseGeo(
        latitude: Double,
        longitude: Double,
        region: String,
        city: String,
        language: String,
        findGooglePlaceOnly: Boolean,
    ) = safeApiCall { api.getReverseGeo(latitude, longitude, region, city, language, findGooglePlaceOnly) }.toPlaceData()

    override suspend fun getPlaces(): List<SavedPlacesDataModel?> {
        val saved = safeApiCall { api.fetchFavoriteLocationsWithPlaceApi() }
        // A home or office not set keeps its type with no place: the home tab shows its tile to set it.
        return listOf(saved.homeLocation?.toSavedPlace("HOME") ?: SavedPlacesDataModel(null, "HOME", null),
            saved.officeLocation?.toSavedPlace("OFFICE") ?: SavedPlacesDataModel(null, "OFFICE", null)) +
            saved.favoriteLocations.orEmpty().map { it.toSavedPlace("FAVORITE") }
    }

    private fun PlaceApiDto.toPlaceData() = PlaceDataModel(
        placeId = placeId,
        subPlaceId = subPlaceId,
        nearestPlaceId = _nearestPlaceId,
        placeType = _placeType,
        placeName = placeName,
        address = address,
        name = name,
        locationPoint = locationPoint?.let { LocationPoint2(it.latitude, it.longitude) },
        postalCode = postalCode,
        subPlace = subPlace.map {
            SubPlaceDataModel(
                id = it.id,
                name = it.name,
                nameWithMainPlace = it.nameWithMainPlace,
                address = it.address,
                locationPoint = LocationPoint2(it.locationPoint.latitude, it.locationPoint.longitude),
                language = it.language
            )
        },
        language = language
    )

    /** The slot's type when the service gives the place none. */
    private fun LocationInfoModel.toSavedPlace(slot: String) = SavedPlacesDataModel(
        alias = alias,
        type = type ?: slot,
        locationInfo = SavedPlacesLocationInfoDataModel(
            id = id,
            latitude = latitude,
            longitude = longitude,
            category = type ?: slot,
            alias = alias,
            name = name,
            address = address,
            placeType = placeType,
            googlePlaceId = googlePlaceId,
            placeId = placeId,
            fromAirport = fromAirport,
            subPlaceId = subPlaceId,
            language = language
        )
    )
}
