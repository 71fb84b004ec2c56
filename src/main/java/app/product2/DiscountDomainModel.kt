package app.product2

/**
 * originalPrice is private and no member here reads it.
 */
data class DiscountDomainModel(
    val applicable: Boolean,
    private val originalPrice: Double,
    val discountedPrice: Double,
    val discountAmount: Double?,
    val discountType: Int?,
    val title: String?,
    val code: String?,
    val promotionCode: String?,
    val availableCouponCount: Int,
) {
    // Applicable under the name the product mappers read.
    val isApplicable: Boolean get() = applicable
}
