/*
 * Maps numeric transaction status codes to constants; any code other than 10, 20, 900 or 999 gives
 * null.
 */
package io.cyvenor.tada.rider.model

enum class TransactionStatus(val code: Int) {
    PENDING(10),
    APPROVED(20),
    REJECTED(900),
    FAILED(999);

    companion object {
        private val map = TransactionStatus.values().associateBy(TransactionStatus::code)
        fun fromCode(code: Int) = map[code]
    }
}
