/*
 * Models a product discount as one of three variants that share originalPrice. Fixed always has
 * one, while Percent and Rate may have none, and Rate reads it from priceWithoutDiscount.
 */
package app.product.ui

sealed interface Discount {

    data class Fixed(
        override val originalPrice: String,
    ) : Discount

    data class Percent(
        override val originalPrice: String?,
        val discountedPercent: String,
    ) : Discount

    val originalPrice: String?

    // The rate discount as the list mapper builds it (RideListMapper).
    data class Rate(
        val priceWithoutDiscount: String?,
        val discountRate: String,
    ) : Discount {
        override val originalPrice: String? get() = priceWithoutDiscount
    }
}
