/*
 * Holds one place change request. subPlaceId, buildingName, reportedFields and placeCategory may
 * be null.
 */
package app.place4

import app.domain.model.LocationPoint2
import app.domain.model.PlaceType

data class PlaceChangeDto(
  val placeId: String,
  val subPlaceId: String?,
  val placeType: PlaceType,
  val placeChangeRequestType: PlaceChangeRequestType,
  val region: String,
  val city: String,
  val locationPoint: LocationPoint2,
  val address: String,
  val postalCode: String,
  val buildingName: String?,
  val reportedFields: ReportedFields?,
  val placeCategory: PlaceCategory?
)
