package app.voucher4

/**
 * Values double as tab page indexes in VoucherScreen, so they must follow the tab order.
 */
enum class VoucherStatus(val value: Int) {
    Voucher(0),
    Used(1);

    companion object {
        private val byValue = entries.associateBy { it.value }
        /**
         * 값에 해당하는 상태로 변환합니다.
         * @param status 상태 값
         * @return 변환된 상태, 해당하는 값이 없으면 [Voucher]
         */
        fun fromValue(status: Int) = byValue[status] ?: Voucher
    }
}
