/*
 * Turns a time zone id into a paged Flow of CouponModel. execute unwraps the params, wraps the id
 * in the paging source's own parameter type, and returns the Flow that CouponApi.applyCoupon gives
 * back. The dispatcher is only passed on to BaseUseCase.
 */
package coupon

import androidx.paging.PagingData
import app.channel.BaseUseCase
import app.data.CouponApi
import app.paging.CouponListByTimeZonePagingSource
import io.cyvenor.tada.rider.data.legacy.app.CouponModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/**
 * The rider's past vouchers for a time zone, as a paged list.
 */
class GetPastCouponListUseCase(
    dispatcher: CoroutineDispatcher,
    private val dataSource: CouponApi
) : BaseUseCase<GetPastCouponListUseCase.GetPastCouponListParams, Flow<PagingData<CouponModel>>>(dispatcher) {

    data class GetPastCouponListParams(val timeZoneId: String)

    override suspend fun execute(input: GetPastCouponListParams): Flow<PagingData<CouponModel>> =
        dataSource.applyCoupon(CouponListByTimeZonePagingSource.CouponListByTimeZoneParam(input.timeZoneId))
}
