/*
 * Describes one payment method; all four of its strings may be null.
 */
package app.model

data class PaymentMethodDataItem(
    val cardBrand: String?,
    val paymentMethod: String?,
    val last4: String?,
    val gateWay: String?
) {
}
