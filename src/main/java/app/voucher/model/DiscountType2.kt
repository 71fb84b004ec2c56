/*
 * Maps integer discount codes to discount kinds; any unknown code falls back to RATE, so
 * fromCode(7) returns RATE.
 */
package app.voucher.model

enum class DiscountType2(private val code: Int) {
    RATE(0),
    FIXED_AMOUNT(1),
    TARGET(2);

    companion object {
        private val codeMap = DiscountType2.values().associateBy { it.code }
        fun fromCode(code: Int): DiscountType2 {
            return codeMap[code] ?: RATE
        }
    }
}
