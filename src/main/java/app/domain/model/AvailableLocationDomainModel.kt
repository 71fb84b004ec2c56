package app.domain.model

/**
 * placeId and address are always present; descriptive text fields may be null.
 */
data class AvailableLocationDomainModel(
    val placeId: String,
    val image: String?,
    val description: String?,
    val name: String?,
    val address: String,
    val postalCode: String?,
    val latitude: Double,
    val longitude: Double,
    val allowanceType: AllowanceType?,
    val subLocations: List<SubLocationDomainModel>,
    val language: String?,
) {
    // The place under the names the location-select map reads: its sub-locations are the
    // entrances it offers.
    val entrances: List<SubLocationDomainModel> get() = subLocations
    val imageUrl: String? get() = image
    val title: String? get() = name
}
