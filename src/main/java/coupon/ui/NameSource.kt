package coupon.ui

/**
 * Where the name of a selected voucher comes from: its own coupon code (explicit) or, without one,
 * the promotion code (implicit).
 */
enum class NameSource {
    Explicit,
    Implicit,
}
