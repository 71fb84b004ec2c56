package app.ride2

/**
 * The kinds of place markers a map shows around the chosen point.
 */
enum class PoiType {
    RestrictedArea,
    NearBy,
    SubPlace,
    Airport,
}
