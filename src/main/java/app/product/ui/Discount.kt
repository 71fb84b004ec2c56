package app.product.ui

sealed interface Discount {

    data class Fixed(
        override val originalPrice: String,
    ) : Discount

    /**
     * Unlike Fixed, the original price here may be null.
     */
    data class Percent(
        override val originalPrice: String?,
        val discountedPercent: String,
    ) : Discount

    val originalPrice: String?
}
