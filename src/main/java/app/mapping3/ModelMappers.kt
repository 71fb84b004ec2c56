/*
 * Converts place and saved-place records between the data-source, local saved-place and domain
 * model types by copying fields one to one. Saved places go from SavedPlaceEntry to
 * SavedPlacesDataModel through toSessionModel and back through toSessionData, and the list
 * variants apply these to each element. Data-source location info can become either a
 * SavedPlaceEntry or a SavedPlacesDataModel, and its type is taken from category when no other
 * type is given. Nested location info and points stay null when the source's are null. The
 * functions keep no state, so they can be called in any order.
 */
package app.mapping3

import app.domain.model.LocationPoint2
import app.place.model.PlaceDataModel
import app.place.model.SavedPlacesDataModel
import app.place.model.SavedPlacesLocationInfoDataModel
import app.place.model.SubPlaceDataModel
import app.data.places.PlaceDataSourceModel
import app.data.places.SavedPlacesLocationInfoDataSourceModel
import app.savedplaces.LocalSavedPlaceLocationInfo
import app.savedplaces.SavedPlaceEntry

/**
 * The top-level point becomes a LocationPoint2 only when the source has one, but each sub-place
 * point is always rebuilt. The mapped sub-places keep the count and order of the source list.
 */
fun PlaceDataSourceModel.toAccountModel(): PlaceDataModel {
    return PlaceDataModel(
        placeId = placeId,
        subPlaceId = subPlaceId,
        nearestPlaceId = nearestPlaceId,
        placeType = placeType,
        placeName = placeName,
        address = address,
        name = name,
        locationPoint = locationPoint?.let { LocationPoint2(it.latitude, it.longitude) },
        postalCode = postalCode,
        subPlace = subPlace.map { subPlaceData ->
            SubPlaceDataModel(
                id = subPlaceData.id,
                name = subPlaceData.name,
                nameWithMainPlace = subPlaceData.nameWithMainPlace,
                address = subPlaceData.address,
                locationPoint = LocationPoint2(
                    subPlaceData.locationPoint.latitude,
                    subPlaceData.locationPoint.longitude
                ),
                language = subPlaceData.language
            )
        },
        language = language
    )
}


/**
 * This is a plain field-for-field copy. The same thirteen fields are repeated in toProfileRecord,
 * toSessionData and the data-source mappers below, so a field added to location info has to be
 * added in each of them.
 */
fun LocalSavedPlaceLocationInfo.toProfileModel() = SavedPlacesLocationInfoDataModel(
    id = id,
    latitude = latitude,
    longitude = longitude,
    category = category,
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

/**
 * A null locationInfo stays null; otherwise it is converted through toProfileModel.
 */
fun SavedPlaceEntry.toSessionModel() = SavedPlacesDataModel(
    alias = alias,
    type = type,
    locationInfo = locationInfo?.toProfileModel()
)

/**
 * Null entries map to null in the same position, so the result keeps the input's size and order,
 * e.g. [a, null] gives [a', null].
 */
internal fun List<SavedPlaceEntry?>.toSessionModels(): List<SavedPlacesDataModel?> =
    map { it?.toSessionModel() }

/**
 * This is the domain-to-data-source counterpart of toProfileModel and copies the same field set.
 */
fun SavedPlacesLocationInfoDataModel.toProfileRecord() =
    SavedPlacesLocationInfoDataSourceModel(
        id = id,
        latitude = latitude,
        longitude = longitude,
        category = category,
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

/**
 * This reverses toSessionModel. The location info copy is written inline rather than through a
 * named mapper, so its fields are kept in step with LocalSavedPlaceLocationInfo by hand.
 */
fun SavedPlacesDataModel.toSessionData(): SavedPlaceEntry = SavedPlaceEntry(
    alias = alias,
    type = type,
    locationInfo = locationInfo?.let { profileData ->
        LocalSavedPlaceLocationInfo(
            id = profileData.id,
            latitude = profileData.latitude,
            longitude = profileData.longitude,
            category = profileData.category,
            alias = profileData.alias,
            name = profileData.name,
            address = profileData.address,
            placeType = profileData.placeType,
            googlePlaceId = profileData.googlePlaceId,
            placeId = profileData.placeId,
            fromAirport = profileData.fromAirport,
            subPlaceId = profileData.subPlaceId,
            language = profileData.language
        )
    }
)

/**
 * As with toSessionModels, null elements stay null and positions are preserved.
 */
internal fun List<SavedPlacesDataModel?>.toSessionRecords(): List<SavedPlaceEntry?> =
    map { it?.toSessionData() }

/**
 * The entry's type is the location's category, so category ends up in both type and
 * locationInfo.category. Alias is likewise set at both levels, and locationInfo is never null
 * here.
 */
fun SavedPlacesLocationInfoDataSourceModel.toSavedPlaceEntry() =
    SavedPlaceEntry(
        alias = alias,
        type = category,
        locationInfo = LocalSavedPlaceLocationInfo(
            id = id,
            latitude = latitude,
            longitude = longitude,
            category = category,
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

/**
 * A non-null type argument wins; passing null falls back to category, e.g. type null with category
 * "work" yields type "work".
 */
fun SavedPlacesLocationInfoDataSourceModel.toSavedPlacesDataModel(type: String?): SavedPlacesDataModel =
    SavedPlacesDataModel(
        alias = alias,
        type = type ?: category,
        locationInfo = SavedPlacesLocationInfoDataModel(
            id = this.id,
            latitude = this.latitude,
            longitude = this.longitude,
            category = this.category,
            alias = this.alias,
            name = this.name,
            address = this.address,
            placeType = this.placeType,
            googlePlaceId = this.googlePlaceId,
            placeId = this.placeId,
            fromAirport = this.fromAirport,
            subPlaceId = this.subPlaceId,
            language = this.language
        )
    )
