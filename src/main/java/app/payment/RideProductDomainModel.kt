/*
 * Carries a ride product's price, seating, region and payment-method data as an immutable data
 * class, referenced by RideDomainModel.product.
 */
package app.payment

/**
 * Omitting id yields -1L, and available_payment_methods is an untyped list that defaults to empty.
 */
data class RideProductDomainModel(
    val available_payment_methods: List<*> = emptyList<Any?>(),
    val car_type: Int,
    val code: String? = null,
    val currency: String,
    val customerPayFee: Boolean,
    val display_order: Int,
    val display_price: String?,
    val display_seat: String?,
    val seat_count: Int,
    val _fareType: Int?, // 요금유형
    val id: Long = -1L, // 상품 id
    val is_na: Boolean,
    val min_price: Double?,
    val basePrice: Double?,
    val price: Double?,
    val region: String?,
    val region_id: Int?,
    val search_key: String?,
    val _type: Int
)
