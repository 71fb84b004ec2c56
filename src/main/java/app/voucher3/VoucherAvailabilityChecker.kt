/*
 * Reports whether the repository's new-coupon status says a new voucher exists.
 */
package app.voucher3

import app.coupon.repository.CouponRepository as VoucherRepository

class VoucherAvailabilityChecker(private val voucherRepository: VoucherRepository) {
    
    suspend fun fetchAvailability(): Boolean {
        return voucherRepository.getNewCouponStatus().exist
    }
}
