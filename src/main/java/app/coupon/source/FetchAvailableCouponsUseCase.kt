package app.coupon.source

import app.channel.SafeCallUseCase
import app.data.CouponApi
import io.cyvenor.tada.rider.data.legacy.app.param.AvailableCouponParam
import kotlinx.coroutines.CoroutineDispatcher
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import io.cyvenor.tada.rider.data.legacy.app.CouponModel

/**
 * 获取可用优惠券
 */
class FetchAvailableCouponsUseCase(
    dispatcher: CoroutineDispatcher,
    private val dataSource: CouponApi
) : SafeCallUseCase<AvailableCouponParam, CouponModel>(dispatcher) {

    override suspend fun doRequest(param: AvailableCouponParam): ApiResult<CouponModel> {
        // The param is passed through unchanged, and the ApiResult from getApplicableCoupons is
        // returned as it is.
        return fetchAvailableCoupons(param)
    }

    protected open suspend fun fetchAvailableCoupons(param: AvailableCouponParam) = dataSource.getApplicableCoupons(param)
}

/** The pages of coupons a coupon call answers with, under the name the available-coupon call gives them. */
typealias ApiResult<T> = Flow<PagingData<T>>
