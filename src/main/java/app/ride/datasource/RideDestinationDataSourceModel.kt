/*
 * Holds one ride destination record as immutable data; type codes, region, destination and the
 * untyped waypoint and option lists may be null, while the four product flags must be set.
 */
package app.ride.datasource

data class RideDestinationDataSourceModel(
  val id: String,
  val carType: Int?,
  val productType: Int?,
  val region: String?,
  val destination: SyroLixLocationInfoDataSourceModel?,
  val wayPoints: List<Any?>?,
  val isFamilyProduct: Boolean,
  val isPetProduct: Boolean,
  val isWheelchairProduct: Boolean,
  val isLarge: Boolean,
  val rideOptionTypes: List<Any?>?,
)
