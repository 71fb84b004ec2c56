/*
 * Payment method details as nullable strings; any of these fields may be missing.
 */
package app.ride.datasource

data class PaymentMethodDataSourceItem(
    val cardBrand: String?,
    val paymentMethod: String?,
    val last4: String?,
    val gateWay: String?
)
