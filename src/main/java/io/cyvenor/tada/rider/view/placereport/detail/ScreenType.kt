package io.cyvenor.tada.rider.view.placereport.detail

import io.cyvenor.tada.common.models.LocationInfoModel

/** What the place report detail is opened on: a location picked on the map, or a request sent before. */
sealed class ScreenType {
    data class Location(val loc: LocationInfoModel) : ScreenType()
    data class PlaceId(val id: String) : ScreenType()
}
