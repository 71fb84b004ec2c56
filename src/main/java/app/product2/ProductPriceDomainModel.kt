/*
 * Holds the price breakdown for one product together with its discount, and derives the amount to
 * show as finalPrice.
 */
package app.product2

/**
 * finalPrice is set once in the class body, so equals and hashCode ignore it, while copy
 * recomputes it from the new net prices.
 */
data class ProductPriceDomainModel(
    private val targetPaymentMethod: String,
    val currency: String,
    val ridePrice: Double,
    private val systemFee: Double,
    private val systemAppliedOptionFee: Double,
    private val penaltyFee: Double,
    private val smartCallOption: RideOptionDomainModel?,
    private val reservationFee: Double,
    private val applicationFee: Double,
    val discount: DiscountDomainModel,
    private val smartCallPrice: Double,
    private val netPriceBeforeModification: Double,
    val netPrice: Double,
    private val netPriceWithDiscountBeforeModification: Double?,
    private val netPriceWithDiscount: Double?,
) {
    // Discounted net price when present, otherwise the plain net price.
    val finalPrice: Double = netPriceWithDiscount ?: netPrice
}
