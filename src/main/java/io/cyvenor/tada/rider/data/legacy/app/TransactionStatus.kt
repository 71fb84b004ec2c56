/*
 * Maps numeric transaction status codes to constants, and an unknown code returns null from
 * fromCode.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class TransactionStatus(val code: Int) {
    PENDING(10),
    APPROVED(20),
    REJECTED(900),
    FAILED(999);


    companion object {
        fun fromCode(code: Int) = map[code]
        private val map = TransactionStatus.values().associateBy { it.code }
    }
}
