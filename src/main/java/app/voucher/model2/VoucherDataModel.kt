/*
 * Holds one voucher as an immutable data class whose equality, hashing and copy cover all twenty
 * properties, while dates stay raw strings and both lists stay untyped for readers to cast.
 */
package app.voucher.model2

data class VoucherDataModel(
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
  val rideTypes: List<*>,
  val available: Boolean?,
  val voucherCode: String?,
  val unavailableReason: String?,
  val couponUsedAt: String?,
  val paymentMethods: List<*>,
  val newVoucher: Boolean,
)
