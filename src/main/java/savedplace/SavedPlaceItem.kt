package savedplace

/** A saved place as the home screen lists it: where it is and what the rider named it. */
data class SavedPlaceInfo(
    val id: String?,
    val name: String?,
    val address: String?,
    val latitude: Double,
    val longitude: Double,
)

/**
 * One entry of the home screen's saved-place row. Home and Office keep their slot without a
 * place (a click opens the editor); Add is the add button at the end.
 */
sealed class SavedPlaceItem {
    abstract val placeInfo: SavedPlaceInfo?

    data class Home(val place: SavedPlaceInfo?) : SavedPlaceItem() {
        override val placeInfo: SavedPlaceInfo? get() = place
    }

    data class Office(val place: SavedPlaceInfo?) : SavedPlaceItem() {
        override val placeInfo: SavedPlaceInfo? get() = place
    }

    data class Favorite(val place: SavedPlaceInfo, val name: String?) : SavedPlaceItem() {
        override val placeInfo: SavedPlaceInfo get() = place
    }

    data object Add : SavedPlaceItem() {
        override val placeInfo: SavedPlaceInfo? get() = null
    }
}
