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

    // The variants the list mapper builds (RideListMapper); the price section reads them.
    /** The price is hidden, as for a product that has an unavailable reason. */
    object None : PriceType2 {
        override val discount: Discount? = null
    }

    data class WithPrice(
        val discountOption: Discount?,
        val finalPrice: String,
        val discountCurrency: String,
    ) : PriceType2 {
        override val discount: Discount? get() = discountOption
    }

    /** A metered ride: no price, at most the discount. */
    data class DiscountOnly(
        val discountOption: Discount?,
    ) : PriceType2 {
        override val discount: Discount? get() = discountOption
    }
}
