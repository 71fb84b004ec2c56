package coupon

import io.cyvenor.tada.rider.data.legacy.app.CouponModel

/**
 * The host of the voucher pages: it gets the coupon the rider picked, or null when the rider
 * clears the pick.
 */
interface CouponSelectionListener {
    fun onCouponSelected(model: CouponModel?)
}
