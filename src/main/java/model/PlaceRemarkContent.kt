package model

/**
 * The remark items of a place, each checked or not with its text, and the place's image URLs.
 */
data class PlaceRemarkContent(
    val locationPoint: Item = Item(),
    val address: Item = Item(),
    val postalCode: Item = Item(),
    val buildingName: Item = Item(),
    val nonexistentPlace: Item = Item(),
    val placeImages: List<String> = emptyList(),
) {
    data class Item(
        val isChecked: Boolean = false,
        val value: String = "",
    )
}
