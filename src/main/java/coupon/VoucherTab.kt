package coupon

/** The voucher screen's tabs, in page order. */
enum class VoucherTab {
    Current,
    Past;

    fun index(): Int = ordinal
}
