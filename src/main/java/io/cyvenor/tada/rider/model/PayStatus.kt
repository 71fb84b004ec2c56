/*
 * Maps numeric payment-status codes to constants; fromValue uses a lookup built once and returns
 * null for unknown codes.
 */
package io.cyvenor.tada.rider.model

//결제 상태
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

    companion object {
        private val map = values().associateBy(PayStatus::value)
        fun fromValue(value: Int) = map[value]
    }

    /**
     * True only for these two, not for ERROR_UNPAID or ERROR.
     */
    fun isErrorPayment(): Boolean {
        return listOf(ERROR_PAYMENT, PARTIAL_ERROR_PAYMENT).contains(this)
    }
}
