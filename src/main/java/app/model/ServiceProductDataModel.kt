/*
 * Read-only data class for a service product, where carType and productType are strings rather
 * than Ints.
 */
package app.model

/**
 * Only the three Boolean flags are non-null and required.
 */
data class ServiceProductDataModel(
    val type: String?,
    val productId:Long?,
    val naProductId : Long?,
    val carType : String?,
    val productType: String?,
    val fareType: String?,
    val displaySeatCount: String?,
    val autoAppliedOptionTypes: List<Any>?,
    val isPetProduct: Boolean,
    val isFamilyProduct: Boolean,
    val isWheelchairProduct: Boolean


)
