package ar

import app.place4.PlaceCategory

/** What the rider types into the form of a place to add: its address, postal code, building, kind and photos. */
data class AddressForm(
    val address: String = "",
    val postalCode: String = "",
    val buildingName: String = "",
    val placeCategory: PlaceCategory = PlaceCategory.NONE,
    val images: List<String> = emptyList(),
)
