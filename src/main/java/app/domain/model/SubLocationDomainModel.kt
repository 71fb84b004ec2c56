/*
 * Holds one sub-location with its coordinates and allowance, and builds its shown name from the
 * parent name and its own name.
 */
package app.domain.model

data class SubLocationDomainModel(
    val placeId: String,
    val id: String,
    val parentName: String?,
    val image: String?,
    val description: String?,
    val postalCode: String?,
    val subName: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val allowanceType: AllowanceType?,
    val language: String?
) {
    fun displayName(): String {
        // A null or blank parent gives subName alone; parent "Mall" with subName "Gate 2" gives
        // "Mall - Gate 2".
        val parentName = parentName?.takeIf { it.isNotBlank() } ?: return subName
        return "$parentName - $subName"
    }

    // The entrance under the names the location-select map and nearby lookup read.
    val displayName: String get() = displayName()
    val imageUrl: String? get() = image
    val title: String get() = displayName()
}
