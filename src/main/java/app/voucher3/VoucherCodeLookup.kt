package app.voucher3

import app.mapping2.DtoMapper
import app.coupon.repository.CouponRepository as VoucherRepository

class VoucherCodeLookup(
    private val voucherRepository: VoucherRepository,
    private val mapper: DtoMapper
) {
    
    data class Param(val code: String)

    // The query under the name the voucher tab gives it.
    typealias CodeQuery = Param
    
    /**
     * Repository errors propagate. The result is whatever the mapper returns.
     */
    suspend fun lookupByCode(query: Param): Any? {
        val voucherDto = voucherRepository.registerVoucher(query.code)
        return mapper.toModel(voucherDto)
    }
}
