/*
 * Describes one sub-place, with its own coordinates, name and combined main-place name.
 */
package app.place.model

import app.domain.model.LocationPoint2

data class SubPlaceDataModel(
        val id: String,
        val name: String,
        val nameWithMainPlace: String,
        val address: String?,
        val locationPoint: LocationPoint2,
        val language: String?
)
