/*
 * Maps integer product type values to constants; fromValue returns Any for a null or unknown value
 * instead of null.
 */
package io.cyvenor.tada.rider.model

enum class ProductType(val value: Int) {
    PrivateHire(10),
    Taxi(11),
    Any(12),
    StudentFleet(13),
    IONTada(14),
    DELIVERY(20),
    ;

    companion object {
        private val map = values().associateBy(ProductType::value)
        fun fromValue(integer: Int?) = integer?.let { map[it] } ?: Any
    }
}
