/*
 * Immutable sub-place record; only address and language may be null.
 */
package app.data.places

data class SubPlaceDataSourceModel(
    val id: String,
    val name: String,
    val nameWithMainPlace: String,
    val address: String?,
    val locationPoint: LinkRecord,
    val language: String?
)
