/*
 * Converts network coupon responses into the app's voucher models: a has-new flag, a single
 * coupon, or a page of coupons. The page conversion runs each entry through the single-coupon
 * conversion, so every entry gets the same field rules. The class holds no state.
 */
package app.coupon

import app.voucher.HasNewVoucherModel
import app.voucher.model2.VoucherDataModel
import app.voucher.VoucherPagingDataSourceModel
import io.cyvenor.tada.rider.network.voucher.impl.model.CouponListResponse
import io.cyvenor.tada.rider.network.voucher.impl.model.CouponModel
import io.cyvenor.tada.rider.network.voucher.impl.model.HasNewCouponResponse

class CouponMapper {

    fun toHasNewCouponModel(input: HasNewCouponResponse): HasNewVoucherModel {
        return HasNewVoucherModel(input.exist)
    }

    /**
     * Fields are copied one to one except two. couponUsedAt is null when the response has no used
     * log. newVoucher is true only while userChecked is false.
     */
    fun toCouponModel(input: CouponModel): VoucherDataModel {
        return VoucherDataModel(
            code = input.code,
            validUntil = input.validUntil,
            discountType = input.discountType,
            amount = input.amount,
            currency = input.currency,
            title = input.title,
            status = input.status,
            promotionId = input.promotionId,
            promotionCode = input.promotionCode,
            description = input.description,
            createdAt = input.createdAt,
            expired = input.expired,
            targetType = input.targetType,
            rideTypes = input.rideTypes,
            available = input.available,
            voucherCode = input.voucherCode,
            unavailableReason = input.unavailableReason,
            couponUsedAt = input.couponUsedLog?.usedAt,
            paymentMethods = input.paymentMethods,
            newVoucher = !input.userChecked
        )
    }

    /**
     * Entries keep their response order. An empty content list gives an empty page, and isLastPage
     * is taken straight from last.
     */
    fun toCouponListModel(input: CouponListResponse): VoucherPagingDataSourceModel {
        return VoucherPagingDataSourceModel(
            isLastPage = input.last,
            content = input.content.map { toCouponModel(it) }
        )
    }
}
