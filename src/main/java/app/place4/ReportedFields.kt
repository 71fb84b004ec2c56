/*
 * Pairs a Boolean flag for each reportable field of a place with an optional remark string.
 */
package app.place4

data class ReportedFields(
  val reportLocationPoint: Boolean,
  val remarkLocationPoint: String?,
  val reportAddress: Boolean,
  val remarkAddress: String?,
  val reportPostalCode: Boolean,
  val remarkPostalCode: String?,
  val reportBuildingName: Boolean,
  val remarkBuildingName: String?,
  val reportNonexistentPlace: Boolean,
  val remarkNonexistentPlace: String?,
)
