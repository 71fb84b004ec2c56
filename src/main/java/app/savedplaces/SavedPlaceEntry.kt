package app.savedplaces

/**
 * A saved place (home, office or a favourite) as stored on the device; type is the spot type's
 * value, and a slot with no place has no locationInfo.
 */
data class SavedPlaceEntry(
    val alias: String? = null,
    val type: String? = null,
    val locationInfo: LocalSavedPlaceLocationInfo? = null
)
