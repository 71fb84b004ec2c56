package app.domain

data class SavedPlacesLocationInfoDomainModel(
    val id: String?,
    val latitude: Double,
    val longitude: Double,
    val category: String?,
    val alias: String?,
    val name: String?,
    val address: String?,
    val placeType: Int?,
    val googlePlaceId: String?,
    val placeId: String?,
    val fromAirport: Boolean?,
    val subPlaceId: String?,
    val language: String?,
) {
    // Falls back to the address when the name is blank or the literal "null".
    fun getDisplayName(): String {
        // Stored as null, so a blank name or "null" counts as absent.
        val name = name?.takeUnless { it.isBlank() || it == "null" }
        // If both are missing the result is "", never null; the local named address holds the
        // chosen value.
        val address = name?: address.orEmpty()

        return address
    }

    /** The same name, as a property for the saved place rows. */
    @get:JvmName("displayNameOf")
    val displayName: String
        get() = getDisplayName()
}
