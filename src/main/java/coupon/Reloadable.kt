package coupon

/** A voucher page that can load its vouchers again; the host asks for it as a refresh. */
interface Reloadable {
    fun reloadVouchers()

    fun refresh() = reloadVouchers()
}
