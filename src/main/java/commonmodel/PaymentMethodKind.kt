package commonmodel

/** The kind of payment method a ride is paid with, by the method's key. */
enum class PaymentMethodKind(val key: String) {
    ;

    companion object {
        /** Null for a missing key or one no kind has. */
        fun from(key: String?): PaymentMethodKind? = entries.firstOrNull { it.key == key }
    }
}
