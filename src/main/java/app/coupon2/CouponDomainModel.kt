/*
 * Carries a coupon's optional promotion id, expiry flag and validity text.
 */
package app.coupon2

data class CouponDomainModel(
    val promotionId: Long?,
    val expired: Boolean,
    val validUntil: String
)
