package app.place.model

data class SavedPlacesLocationInfoDataModel(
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
        val language: String?
) {
    /**
     * The name, unless it is blank or the literal "null"; otherwise the address, or "".
     */
    fun getDisplayName(): String {
        // Example: name "null" with address "5 Main St" gives "5 Main St"; name and address both
        // null give "".
        return name?.takeUnless { it.isBlank() || it == "null" }
                ?: address
                ?: ""
    }
}
