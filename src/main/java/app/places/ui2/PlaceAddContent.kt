package app.places.ui2

/**
 * The kind of a [LocationItemModel] in the favourite locations search; every item is Default.
 */
enum class PlaceAddContent {
    Default,
}
