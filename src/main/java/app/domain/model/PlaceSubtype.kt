package app.domain.model

/**
 * The kinds of points a place lookup returns around a position: nearby places, the places of a
 * restricted area, the sub places of a place, and airport gates.
 */
enum class PlaceSubtype {
    NearBy,
    RestrictedArea,
    SubPlace,
    Airport,
}
