/*
 * Maps saved places and place data into domain models; mergeTrip then flattens a chosen sub-place
 * into a place of its own.
 */
package app.mapping5

import app.place.model.PlaceDataModel
import app.place.model.SavedPlacesDataModel
import app.domain.LatLngEntity
import app.domain.PlaceDomainModel
import app.domain.SavedPlacesDomainModel
import app.domain.SavedPlacesLocationInfoDomainModel
import app.domain.SubPlaceDomainModel

/**
 * The output has the same size as the input, and a null entry becomes a model whose fields are all
 * null.
 */
fun List<SavedPlacesDataModel?>.toItineraries(): List<SavedPlacesDomainModel> = map {
    SavedPlacesDomainModel(
        alias = it?.alias,
        type = it?.type,
        locationInfo = it?.locationInfo?.let { savedPlace ->
            SavedPlacesLocationInfoDomainModel(
                id = savedPlace.id,
                latitude = savedPlace.latitude,
                longitude = savedPlace.longitude,
                category = savedPlace.category,
                alias = savedPlace.alias,
                name = savedPlace.name,
                address = savedPlace.address,
                placeType = savedPlace.placeType,
                googlePlaceId = savedPlace.googlePlaceId,
                placeId = savedPlace.placeId,
                fromAirport = savedPlace.fromAirport,
                subPlaceId = savedPlace.subPlaceId,
                language = savedPlace.language
            )
        }
    )
}

/**
 * The place's own locationPoint may be null, but subPlace and each sub-place's locationPoint are
 * read without null checks.
 */
fun PlaceDataModel.toTrip(): PlaceDomainModel = PlaceDomainModel(
    placeId = this.placeId,
    subPlaceId = this.subPlaceId,
    nearestPlaceId = this.nearestPlaceId,
    placeType = this.placeType,
    placeName = this.placeName,
    address = this.address,
    name = this.name,
    locationPoint = this.locationPoint?.let {
        LatLngEntity(
            latitude = it.latitude,
            longitude = it.longitude
        )
    },
    postalCode = this.postalCode,
    subPlace = this.subPlace.map {
        SubPlaceDomainModel(
            id = it.id,
            name = it.name,
            nameWithMainPlace = it.nameWithMainPlace,
            address = it.address,
            locationPoint = LatLngEntity(
                latitude = it.locationPoint.latitude,
                longitude = it.locationPoint.longitude
            ),
            language = it.language
        )
    },
    language = this.language
)

/**
 * The sub-place id fills both subPlaceId and nearestPlaceId, and nameWithMainPlace fills both
 * names. The address falls back to the parent's. Type and placeId come from the parent, and the
 * result has no postal code and no sub-places.
 */
fun SubPlaceDomainModel.mergeTrip(parent: PlaceDomainModel): PlaceDomainModel = PlaceDomainModel(
    placeId = parent.placeId,
    subPlaceId = this.id,
    nearestPlaceId = this.id,
    placeType = parent.placeType,
    placeName = this.nameWithMainPlace,
    address = this.address ?: parent.address,
    name = this.nameWithMainPlace,
    locationPoint = LatLngEntity(latitude = this.locationPoint.latitude, longitude = this.locationPoint.longitude),
    postalCode = null,
    subPlace = emptyList(),
    language = this.language
)
