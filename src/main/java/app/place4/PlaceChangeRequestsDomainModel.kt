/*
 * Holds one page of place change requests, with flags and optional counts describing that page.
 */
package app.place4

data class PlaceChangeRequestsDomainModel(
  val content: List<PlaceChangeRequestDomainModel>,
  val empty: Boolean,
  val first: Boolean,
  val last: Boolean,
  val size: Int?,
  val totalElements: Int?
)
