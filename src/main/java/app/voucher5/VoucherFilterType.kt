package app.voucher5

/** Which vouchers the list shows: all of them, or only used or only expired ones. */
enum class VoucherFilterType {
    All,
    Used,
    Expired
}
