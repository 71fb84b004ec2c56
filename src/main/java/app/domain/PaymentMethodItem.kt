/*
 * Holds one payment method's brand, method, last four digits and gateway, all of them nullable.
 */
package app.domain

data class PaymentMethodItem(
    val cardBrand: String?,
    val paymentMethod: String?,
    val last4: String?,
    val gateway: String?,
){
    /**
     * Null fields print as the text null rather than being left out.
     */
    override fun toString(): String {
        return "PaymentMethodDomainItem(" +
                "cardBrand=$cardBrand, " +
                "paymentMethod=$paymentMethod, " +
                "last4=$last4, " +
                "gateWay=$gateway" +
                ")"
    }
}
