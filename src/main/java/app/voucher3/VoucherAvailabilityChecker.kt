package app.voucher3

import app.coupon.repository.CouponRepository

class VoucherAvailabilityChecker(private val voucherRepository: CouponRepository) {
    
    /**
     * Repository errors propagate to the caller instead of being read as unavailable.
     */
    suspend fun fetchAvailability(): Boolean {
        return voucherRepository.getNewCouponStatus().exist
    }
}
