package app.voucher3

import androidx.paging.PagingData
import androidx.paging.map
import app.mapping2.DtoMapper
import app.voucher.model2.VoucherDataModel
import app.coupon.repository.CouponRepository as VoucherRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * VoucherListFlow knows about voucher queries (region, sort) and their flows.
 */
class VoucherListFlow(
    private val voucherRepository: VoucherRepository,
    private val mapper: DtoMapper
) {
    
    /**
     * Both values are passed unchanged to the repository query.
     */
    data class Param(
        val region: String,
        val sort: String
    )

    // The query under the name the voucher tab gives it.
    typealias VoucherQuery = Param
    
    /**
     * Returns a Flow of mapped PagingData<Any> for vouchers matching the query.
     */
    suspend fun loadVouchers(query: Param): Flow<PagingData<Any>> {
        /**
         * The repository flow is obtained once per call. Each collection of the returned flow
         * collects this same source again.
         */
        val repoFlow = voucherRepository.getCoupons(
            region = query.region,
            sort = query.sort
        )
        
        // Map VoucherDataModel -> Any lazily per page
        return MappedVoucherFlow(repoFlow, mapper)
    }
    
    /**
     * Internal flow that maps each PagingData<VoucherDataModel> to PagingData<Any>.
     */
    private class MappedVoucherFlow(
        private val source: Flow<PagingData<VoucherDataModel>>,
        private val mapper: DtoMapper
    ) : Flow<PagingData<Any>> {
        
        /**
         * Cold: mapping runs in the collector's coroutine, and emit suspends until downstream has
         * accepted each PagingData.
         */
        override suspend fun collect(collector: FlowCollector<PagingData<Any>>) {
            source.collect(object : FlowCollector<PagingData<VoucherDataModel>> {
                override suspend fun emit(value: PagingData<VoucherDataModel>) {
                    // Per-page mapping
                    val mapped: PagingData<Any> = value.map { mapper.toModel(it) }
                    collector.emit(mapped)
                }
            })
        }
    }
}
