package payment

import java.util.Locale

data class DefaultPaymentDataModel(
    val paymentMethod: String?,
    val paymentMethodId: String?
) {
    /**
     * A non-null id wins and is lowercased, so "Card" becomes "card". paymentMethod is returned
     * unchanged. The result is null only when both fields are null.
     */
    fun getLookUpKey(): String? {
        return paymentMethodId?.lowercase(Locale.getDefault()) ?: paymentMethod
    }

    /** The key under the name the repository reads it by. */
    val lookupKey: String? get() = getLookUpKey()
}
