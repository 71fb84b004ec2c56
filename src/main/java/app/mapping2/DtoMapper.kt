/*
 * Converts a VoucherDataModel into the app's Voucher, copying most fields directly and deriving
 * the discount type and status from codes. Status follows a fixed priority: a USED code wins, then
 * the expired flag, then the code's own status, with unknown codes read as READY.
 */
package app.mapping2

import app.voucher.model.DiscountType2
import app.voucher.model.Voucher
import app.voucher.model.VoucherStatus
import app.voucher.model2.VoucherDataModel

class DtoMapper {

    /**
     * Looks up the discount type by its code.
     */
    private fun mapStatus(input: VoucherDataModel): DiscountType2 {
        return DiscountType2.fromCode(input.discountType)
    }

    private fun resolveStatus(input: VoucherDataModel): VoucherStatus {
        val baseStatus = VoucherStatus.fromCode(input.status)


        // For example, a USED code with expired true stays USED, and a READY code with expired
        // true becomes EXPIRED. An unknown code with expired false becomes READY.
        val finalStatus = when {
            baseStatus == VoucherStatus.USED -> VoucherStatus.USED
            input.expired -> VoucherStatus.EXPIRED
            else -> baseStatus
        }

        return finalStatus
    }

    fun toModel(input: VoucherDataModel): Voucher {
        return Voucher(
            code = input.code,
            validUntil = input.validUntil,
            discountType = mapStatus(input),
            amount = input.amount,
            currency = input.currency,
            title = input.title,
            status = resolveStatus(input),
            promotionId = input.promotionId,
            promotionCode = input.promotionCode,
            description = input.description,
            createdAt = input.createdAt,
            targetType = input.targetType,
            rideTypes = input.rideTypes.filterIsInstance<String>(),
            available = input.available,
            voucherCode = input.voucherCode,
            unavailableReason = input.unavailableReason,
            couponUsedAt = input.couponUsedAt,
            paymentMethods = input.paymentMethods.filterIsInstance<String>(),
            newVoucher = input.newVoucher
        )
    }
}

// A status code the app doesn't know reads as a voucher that is ready to use.
private fun VoucherStatus.Companion.fromCode(code: Int): VoucherStatus = fromValue(code) ?: VoucherStatus.READY
