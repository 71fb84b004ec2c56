/*
 * Holds one voucher's display and eligibility data. Status, promotion fields, availability and
 * usage time may be null, while rideTypes and paymentMethods are plain string lists. The discount
 * kind arrives already resolved as a DiscountType2.
 */
package app.voucher.model

data class Voucher(
    val code: String,
    val validUntil: String,
    val discountType: DiscountType2,
    val amount: Double,
    val currency: String,
    val title: String,
    val status: VoucherStatus?,
    val promotionId: Long?,
    val promotionCode: String?,
    val description: String,
    val createdAt: String?,
    val targetType: Int,
    val rideTypes: List<String>,
    val available: Boolean?,
    val voucherCode: String?,
    val unavailableReason: String?,
    val couponUsedAt: String?,
    val paymentMethods: List<String>,
    val newVoucher: Boolean
) {
    /** Whether the voucher is shown with the new badge. */
    val isNewVoucher: Boolean get() = newVoucher

    /**
     * Labels the output VoucherDomainModel instead of Voucher and lists all nineteen constructor
     * fields in declaration order; because this override replaces the generated data-class text, a
     * newly added field appears here only if it is added by hand.
     */
    override fun toString(): String =
        "VoucherDomainModel(code=$code, validUntil=$validUntil, discountType=$discountType, amount=$amount" +
            ", currency=$currency, title=$title, status=$status, promotionId=$promotionId, promotionCode=$promotionCode" +
            ", description=$description, createdAt=$createdAt, targetType=$targetType, rideTypes=$rideTypes, available=" +
            "$available, voucherCode=$voucherCode, unavailableReason=$unavailableReason, couponUsedAt=$couponUsedAt, paymentMethods=" +
            "$paymentMethods, newVoucher=$newVoucher)"
}
