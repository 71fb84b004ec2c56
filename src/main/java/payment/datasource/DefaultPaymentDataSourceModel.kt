/*
 * Holds the default payment method and its id; either may be null.
 */
package payment.datasource

data class DefaultPaymentDataSourceModel(
    val paymentMethod: String?,
    val paymentMethodId: String?,
)
