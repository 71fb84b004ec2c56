package app.places.mapper

import app.data.places.FavoriteLocationDataSourceModel
import app.data.places.LinkRecord
import app.data.places.SavedPlacesLocationInfoDataSourceModel
import app.data.places.SubPlaceDataSourceModel
import io.cyvenor.tada.common.models.LocationInfoModel

// The place mappers name the fields of the place data source models as below; these join those
// names to the models' own.

internal fun FavoriteLocationDataSourceModel(
    homeLocation: SavedPlacesLocationInfoDataSourceModel?,
    officeLocation: SavedPlacesLocationInfoDataSourceModel?,
    favoriteLocation: List<SavedPlacesLocationInfoDataSourceModel>?,
) = FavoriteLocationDataSourceModel(homeLocation = homeLocation, officeLocation = officeLocation, favoriteLocations = favoriteLocation)

internal fun SubPlaceDataSourceModel(
    subPlaceId: String,
    subPlaceName: String,
    subPlaceNameWithMainPlace: String,
    subPlaceAddress: String?,
    subPlaceLocationPoint: LinkRecord,
    subPlaceLanguage: String?,
) = SubPlaceDataSourceModel(
    id = subPlaceId,
    name = subPlaceName,
    nameWithMainPlace = subPlaceNameWithMainPlace,
    address = subPlaceAddress,
    locationPoint = subPlaceLocationPoint,
    language = subPlaceLanguage,
)

internal fun SavedPlacesLocationInfoDataSourceModel(
    localId: String?,
    latitude: Double,
    longitude: Double,
    category: String?,
    label: String?,
    shortAddress: String?,
    address: String?,
    type: Int?,
    googlePlaceId: String?,
    tadaPlaceId: String?,
    fromAirport: Boolean?,
    subPlaceId: String?,
    language: String?,
) = SavedPlacesLocationInfoDataSourceModel(
    id = localId,
    latitude = latitude,
    longitude = longitude,
    category = category,
    alias = label,
    name = shortAddress,
    address = address,
    placeType = type,
    googlePlaceId = googlePlaceId,
    placeId = tadaPlaceId,
    fromAirport = fromAirport,
    subPlaceId = subPlaceId,
    language = language,
)

/** The location's Tada place id. */
internal val LocationInfoModel._placeId: String? get() = placeId
