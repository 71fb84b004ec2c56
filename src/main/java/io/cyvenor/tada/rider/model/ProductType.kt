package io.cyvenor.tada.rider.model

enum class ProductType(val value: Int) {
    PrivateHire(10),
    Taxi(11),
    Any(12),
    StudentFleet(13),
    IONTada(14),
    DELIVERY(20),
    // The home screen's tiles by the config's type key: the tile that opens every product, the
    // express service, and a plain product. Their values are no product type code of a ride.
    AllProduct(-1),
    Express(-2),
    Product(-3),
    ;

    companion object {
        private val map = values().associateBy(ProductType::value)
        /**
         * Null and unknown values both map to Any, so this never returns null.
         */
        fun fromValue(integer: Int?) = integer?.let { map[it] } ?: Any

        /** The tile type of a config product by its type key; null for a missing or unknown key. */
        fun from(typeKey: String?): ProductType? = when (typeKey) {
            "ALL_PRODUCT" -> AllProduct
            "EXPRESS" -> Express
            "PRODUCT" -> Product
            "STUDENT" -> StudentFleet
            else -> null
        }
    }
}
