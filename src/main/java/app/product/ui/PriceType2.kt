package app.product.ui

sealed interface PriceType2 {

    data class Metered(
        override val discount: Discount?
    ): PriceType2

    /**
     * A singleton, so a flat price never carries a discount.
     */
    object FlatPrice: PriceType2 {
        override val discount: Discount? = null
    }

    data class Price(
        override val discount: Discount?,
        val amount: String,
        val currency: String,
    ): PriceType2

    val discount: Discount?
}
