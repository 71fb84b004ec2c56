/*
 * Holds the coupon returned from the voucher chooser, which may be null.
 */
package coupon.voucher

import io.cyvenor.tada.rider.data.legacy.app.CouponModel

data class VoucherChooserResult(
    val selectedCoupon: CouponModel?
)
