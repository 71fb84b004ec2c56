/*
 * Maps stored status integers to voucher states, including the gap up to EXPIRED at 100.
 */
package app.voucher.model

enum class VoucherStatus(val value: Int) {
    READY(0),
    USING(1),
    USED(2),
    EXPIRED(100);

    companion object {
        private val codeMap = VoucherStatus.values().associateBy { it.value }
        /**
         * Unlike DiscountType2, an unmapped value such as 3 gives null rather than a default.
         */
        fun fromValue(value: Int): VoucherStatus? = codeMap[value]
    }
}
