/*
 * Maps numeric transaction type codes to constants; an unknown code such as 50 gives null.
 */
package io.cyvenor.tada.rider.model

enum class TransactionType(val code: Int) {
    RIDE(10),
    TOP_UP(20),
    CASH_OUT(30),
    DEDUCT(40);

    companion object {
        private val map = TransactionType.values().associateBy(TransactionType::code)
        fun fromCode(code: Int) = map[code]

    }


}
