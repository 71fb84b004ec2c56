package dj

import app.domain.model.Coordinates
import app.domain.model.PlaceType
import app.place4.PlaceCategory
import app.place4.PlaceChangeRequestType

/** A place change request to send: the place, the kind of request and what it adds or reports. */
data class PlaceChangeBody(
    val placeId: String,
    val subPlaceId: String?,
    val placeType: PlaceType,
    val type: PlaceChangeRequestType,
    val name: String,
    val cityCode: String,
    val latLng: Coordinates,
    val address: String,
    val postalCode: String,
    val buildingName: String?,
    val options: PlaceChangeOptions?,
    val category: PlaceCategory?,
)
