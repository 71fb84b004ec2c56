/*
 * Holds a mutable alias and type beside optional location details, and flattens them into one
 * location-info record, with type becoming its category.
 */
package app.place.model

/**
 * Use to save user's defined locations.
 */
data class SavedPlacesDataModel(
        var alias: String?,
        var type: String?,
        val locationInfo: SavedPlacesLocationInfoDataModel?
) {
    /**
     * Without locationInfo, coordinates default to 0.0 and alias, name and address to empty
     * strings; a null alias falls back to the stored name.
     */
    fun toLocationInfo(): SavedPlacesLocationInfoDataModel = SavedPlacesLocationInfoDataModel(
            id = locationInfo?.id,
            latitude = locationInfo?.latitude ?: 0.0,
            longitude = locationInfo?.longitude ?: 0.0,
            category = type,
            alias = alias ?: locationInfo?.name ?: "",
            name = locationInfo?.getDisplayName() ?: "",
            address = locationInfo?.address ?: "",
            placeType = locationInfo?.placeType,
            googlePlaceId = locationInfo?.googlePlaceId,
            placeId = locationInfo?.placeId,
            fromAirport = locationInfo?.fromAirport,
            subPlaceId = locationInfo?.subPlaceId,
            language = locationInfo?.language
    )
}
