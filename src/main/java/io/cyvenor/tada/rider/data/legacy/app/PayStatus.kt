/*
 * Defines payment states keyed by integer codes, with a lookup from code to state built once in
 * the companion.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class PayStatus(val value: Int) {
    WAITPAY(0),
    HOLDING(5),
    PAYING(10),
    PAID(20),
    ADD_WAITPAY(30),
    ADD_PAYING(40),
    ADD_PAID(50),
    FINISHED(60),
    REFUNDED(90),
    CANCELED(100),
    ERROR_PAYMENT(900),
    ERROR_UNPAID(910),
    PARTIAL_ERROR_PAYMENT(920),
    ERROR(999);

    /**
     * True only for ERROR_PAYMENT and PARTIAL_ERROR_PAYMENT, so ERROR_UNPAID and ERROR return
     * false.
     */
    fun isErrorPayment(): Boolean {
        return setOf(ERROR_PAYMENT, PARTIAL_ERROR_PAYMENT).contains(this)
    }

    companion object {
        private val map = values().associateBy(PayStatus::value)

        // Returns null when no status has the given value.
        fun fromValue(value: Int) = map[value]
    }
}
