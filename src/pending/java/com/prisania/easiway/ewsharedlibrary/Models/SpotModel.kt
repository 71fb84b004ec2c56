/*
 * Pairs a location with a user alias and spot category, and flattens them into a LocationInfoModel
 * for code that expects one.
 */
package com.prisania.easiway.ewsharedlibrary.Models

import android.os.Parcelable

import extensions.getRegion

import io.cyvenor.tada.common.models.LocationInfoModel

import kotlinx.parcelize.Parcelize

@Parcelize
data class SpotModel(
    var alias: String?,
    var type: SpotType,
    val locationInfo: LocationInfoModel,
) : Parcelable {

    /**
     * Builds a new model that copies the location's fields but takes spotType from type and name
     * from alias, else the location name, else empty, and recomputes region via getRegion.
     */
    fun toLocationInfoModel(): LocationInfoModel {
        return LocationInfoModel(
            id = locationInfo.id,
            latitude = locationInfo.latitude,
            longitude = locationInfo.longitude,
            spotType = type.getValue(),
            name = alias ?: locationInfo.name ?: "",
            region = getRegion(locationInfo),
            address = locationInfo.address ?: "",
            placeType = locationInfo.placeType,
            googlePlaceId = locationInfo.googlePlaceId,
            placeId = locationInfo.placeId,
            fromAirport = locationInfo.fromAirport,
            subPlaceId = locationInfo.subPlaceId,
            language = locationInfo.language
        )
    }
}
