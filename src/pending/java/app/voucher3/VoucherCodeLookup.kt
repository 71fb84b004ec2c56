package app.voucher3

import app.mapping2.DtoMapper
import app.repository.VoucherRepository

class VoucherCodeLookup(
    private val voucherRepository: VoucherRepository,
    private val mapper: DtoMapper
) {
    
    data class Param(val code: String)
    
    /**
     * Repository errors propagate. The result is whatever the mapper returns.
     */
    suspend fun lookupByCode(query: Param): Any? {
        val voucherDto = voucherRepository.fetchVoucherByCode(query.code)
        return mapper.toModel(voucherDto)
    }
}
