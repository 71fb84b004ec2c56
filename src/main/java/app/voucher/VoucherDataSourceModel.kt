/*
 * Holds one voucher record as read-only values: dates stay unparsed strings, discount type, status
 * and target are integer codes, seven fields may be null, and rideTypes and paymentMethods are
 * untyped lists.
 */
package app.voucher

data class VoucherDataSourceModel(
    val code: String,
    val validUntil: String,
    val discountType: Int,
    val amount: Double,
    val currency: String,
    val title: String,
    val status: Int,
    val promotionId: Long?,
    val promotionCode: String?,
    val description: String,
    val createdAt: String?,
    val expired: Boolean,
    val targetType: Int,
    val rideTypes: List<Any>,
    val available: Boolean?,
    val voucherCode: String?,
    val unavailableReason: String?,
    val couponUsedAt: String?,
    val paymentMethods: List<Any>,
    val newVoucher: Boolean
)
