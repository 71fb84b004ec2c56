/*
 * Holds a stored place change request with raw integer codes. Getters turn those codes into enums
 * through each enum's fromCode, so unknown codes fall back to that enum's default.
 */
package app.place4

import app.domain.model.LocationPoint2
import java.text.SimpleDateFormat
import java.util.Date

data class PlaceChangeRequestDomainModel(
  val id: String,
  val userId: String,
  val placeId: String?,
  val _placeType: Int,
  val _placeChangeRequestType: Int,
  val _placeChangeRequestStatus: Int,
  val region: String,
  val city: String,
  val locationPoint: LocationPoint2,
  val address: String,
  val postalCode: String,
  val buildingName: String?,
  val reportedFields: ReportedFields?,
  val _placeCategory: Int,
  val images: List<ReportedImageDomainModel>,
  val createdAtEpochSecond: Long,
  val updatedAtEpochSecond: Long
) {
  /**
   * Formatted once at construction, using the default locale and time zone. Seconds are multiplied
   * by 1000 to get milliseconds, so 86400 formats as 02/01/70 in UTC.
   */
  val createdDate: String = SimpleDateFormat("dd/MM/yy").format(
    Date(1000*createdAtEpochSecond)
  )

  val placeCategory: PlaceCategory
    get() = PlaceCategory.fromCode(_placeCategory)

  val status: PlaceChangeStatus
    get() = PlaceChangeStatus.fromCode(_placeChangeRequestStatus)

  val requestType: PlaceChangeRequestType
    get() = PlaceChangeRequestType.fromCode(_placeChangeRequestType)
}
