/*
 * Holds one service product record as immutable data; ids, string-typed car, product and fare
 * codes and the option list may be null, while the three product flags must be set.
 */
package app.ride.datasource

data class ServiceProductDataSourceModel(
  val type: String?,
  val productId: Long?,
  val naProductId: Long?,
  val carType: String?,
  val productType: String?,
  val fareType: String?,
  val displaySeatCount: String?,
  val autoAppliedOptionTypes: List<Any?>?,
  val isPetProduct: Boolean,
  val isFamilyProduct: Boolean,
  val isWheelchairProduct: Boolean,
)
