package label

/**
 * How the selected place is named on the location select screen: a TADA place, a place with a
 * name, or a bare address.
 */
enum class PlaceLabel {
    TadaPlace,
    PlaceName,
    Address
}
