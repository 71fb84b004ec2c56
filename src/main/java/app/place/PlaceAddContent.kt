/*
 * Immutable form state for adding a place, with every field defaulting to empty or NONE.
 */
package app.place

import app.place4.PlaceCategory

data class PlaceAddContent constructor(
    val address: String = "",
    val postalCode: String = "",
    val buildingName: String = "",
    val category: PlaceCategory = PlaceCategory.NONE,
    val placeImages: List<Any> = listOf()
)
