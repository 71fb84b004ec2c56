/*
 * Maps numeric transaction type codes, such as 20 to TOP_UP, and unknown codes give null.
 */
package io.cyvenor.tada.rider.data.legacy.app

enum class TransactionType(val code: Int) {
    RIDE(10),
    TOP_UP(20),
    CASH_OUT(30),
    DEDUCT(40);

    companion object {
        fun fromCode(code: Int) = map[code]
        private val map = TransactionType.values().associateBy { it.code }
    }
}
