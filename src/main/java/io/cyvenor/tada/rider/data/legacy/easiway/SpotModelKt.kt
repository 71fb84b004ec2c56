/*
 * Converts between SpotModel and the saved-places entry type by copying each location field across
 * one at a time. Both directions carry alias, type and location. A new location field must be
 * added to both functions, or it is lost on a round trip.
 */
@file:JvmName("SpotModelKt")

package io.cyvenor.tada.rider.data.legacy.easiway

import app.base2.getPlaceId
import app.savedplaces.LocalSavedPlaceLocationInfo
import app.savedplaces.SavedPlaceEntry
import io.cyvenor.tada.common.models.LocationInfoModel

/**
 * Stores the type as its string value and takes placeId from getPlaceId() rather than the raw
 * field; the spot's alias stays separate from the location's own alias.
 */
fun SpotModel.toSavedPlacesDataSourceModel(): SavedPlaceEntry {
    return SavedPlaceEntry(
            alias = alias,
            type = type.value,
            locationInfo = LocalSavedPlaceLocationInfo(
                id = this.locationInfo.id,
                latitude = this.locationInfo.latitude,
                longitude = this.locationInfo.longitude,
                category = this.locationInfo.category,
                alias =  this.locationInfo.alias,
                name = this.locationInfo.name,
                address =  this.locationInfo.address,
                placeType = this.locationInfo.placeType,
                googlePlaceId = this.locationInfo.googlePlaceId,
                placeId = this.locationInfo.getPlaceId(),
                fromAirport = this.locationInfo.fromAirport,
                subPlaceId = this.locationInfo.subPlaceId,
                language = this.locationInfo.language))
}

/**
 * A missing location gives coordinates 0.0, 0.0 and null for every other field, and an unknown or
 * null type string becomes FAVORITE through SpotType.fromValue.
 */
fun SavedPlaceEntry.toSpotModel(): SpotModel {
    return SpotModel(
            alias = alias,
            type = SpotType.fromValue(type),
            locationInfo = LocationInfoModel(
                id = locationInfo?.id,
                latitude = locationInfo?.latitude ?: 0.0,
                longitude = locationInfo?.longitude ?: 0.0,
                category = locationInfo?.category,
                alias =  locationInfo?.alias,
                name = locationInfo?.name,
                address =  locationInfo?.address,
                placeType = locationInfo?.placeType,
                googlePlaceId = locationInfo?.googlePlaceId,
                placeId = locationInfo?.placeId,
                fromAirport = locationInfo?.fromAirport,
                subPlaceId = locationInfo?.subPlaceId,
                language = locationInfo?.language))
}
