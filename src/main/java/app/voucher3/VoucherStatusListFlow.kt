/*
 * Loads paged vouchers filtered by region, sort and an optional status, and maps each item through
 * DtoMapper. loadStatusVouchers and getVoucherList make the same repository call and differ only
 * in how they map. The first wraps the source in a hand-written flow typed as Any, and the second
 * uses Flow.map and is typed as Voucher. Mapping happens page by page, only while the returned
 * flow is collected.
 */
package app.voucher3

import androidx.paging.PagingData
import androidx.paging.map
import app.mapping2.DtoMapper
import app.voucher.model.Voucher
import kotlinx.coroutines.flow.map
import app.voucher.model2.VoucherDataModel
import app.coupon.repository.CouponRepository as VoucherRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VoucherStatusListFlow(
    private val voucherRepository: VoucherRepository,
    private val mapper: DtoMapper
) {
    
    /**
     * status may be null, and it is passed to the repository unchanged.
     */
    data class Param(
        val region: String,
        val sort: String,
        val status: Int?
    )
    
    suspend fun loadStatusVouchers(query: Param): Flow<PagingData<Any>> {
        val repoFlow = voucherRepository.getCouponsByStatus(
            region = query.region,
            sort = query.sort,
            status = query.status
        )
        
        // Map VoucherDataModel -> Any lazily per page
        return StatusVoucherFlow(repoFlow, mapper)
    }
    
    /**
     * The past vouchers of [query] as domain vouchers, in the form the voucher list asks for them.
     */
    suspend fun getVoucherList(query: Param): Flow<PagingData<Voucher>> =
        voucherRepository.getCouponsByStatus(
            region = query.region,
            sort = query.sort,
            status = query.status
        ).map { page -> page.map { mapper.toModel(it) } }

    /**
     * Params builds the same Param, so both names give equal queries.
     */
    companion object {
        /** [Param], under the name the voucher list uses. */
        fun Params(region: String, sort: String, status: Int?) = Param(region, sort, status)
    }

    private class StatusVoucherFlow(
        private val source: Flow<PagingData<VoucherDataModel>>,
        private val mapper: DtoMapper
    ) : Flow<PagingData<Any>> {
        
        override suspend fun collect(collector: FlowCollector<PagingData<Any>>) {
            // Each upstream page is mapped and re-emitted in order, and the source is collected
            // only when this flow is collected.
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
