package dj

import app.domain.model.Coordinates
import app.domain.model.PlaceType
import app.place4.PlaceCategory
import app.place4.PlaceChangeRequestType

/** A place change request as sent before, read back by its id. */
data class PlaceChangeRequest(
    val latLng: Coordinates,
    val type: PlaceChangeRequestType,
    val source: PlaceType,
    val address: String,
    val postalCode: String,
    val buildingName: String?,
    val category: PlaceCategory,
    val images: List<String>,
    val options: PlaceChangeOptions?,
)
