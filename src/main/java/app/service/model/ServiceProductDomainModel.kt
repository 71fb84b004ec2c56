/*
 * Holds one product's ids, type strings, seat count text and pet, family and wheelchair flags as a
 * single value.
 */
package app.service.model

/**
 * Only the three flags are non-null; autoAppliedOptionTypes accepts elements of any type.
 */
data class ServiceProductDomainModel(
    val type: String?,
    val productId: Long?,
    val naProductId: Long?,
    val carType: String?,
    val productType: String?,
    val fareType: String?,
    val displaySeatCount: String?,
    val autoAppliedOptionTypes: List<*>?,
    val isPetProduct: Boolean,
    val isFamilyProduct: Boolean,
    val isWheelchairProduct: Boolean
)
