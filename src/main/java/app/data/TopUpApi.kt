/*
 * Declares the balance top-up calls: checking a request's status, listing promotions, a paged
 * balance history flow, and requesting or ordering a top-up. observeTopUpState alone returns
 * without suspending.
 */
package app.data

import androidx.paging.PagingData
import app.paging.BalancePagingSource
import io.cyvenor.tada.rider.data.legacy.app.BalanceMeModel
import io.cyvenor.tada.rider.data.legacy.app.response.BalanceItemResponse
import io.cyvenor.tada.rider.data.legacy.app.response.TopUpPromotionResponse
import kotlinx.coroutines.flow.Flow
import io.cyvenor.tada.rider.data.legacy.app.BalanceItem as BalanceModel
import io.cyvenor.tada.rider.data.legacy.easiway.responses.SimpleResponse as CheckTopUpMaintenanceResponse

interface TopUpApi {
    /**
     * The answer is SimpleResponse under the import alias CheckTopUpMaintenanceResponse.
     */
    suspend fun checkTopUpStatus(requestId: String): CheckTopUpMaintenanceResponse

    suspend fun fetchTopUpPromotions(): List<TopUpPromotionResponse>

    /**
     * param is the BalancePagingSource request; the items are BalanceItem under the BalanceModel
     * alias.
     */
    fun observeTopUpState(param: BalancePagingSource.RequestParam): Flow<PagingData<BalanceModel>>

    /**
     * isRetry flags a repeated request, and amount is a String.
     */
    suspend fun requestTopUp(isRetry: Boolean, amount: String, paymentMethodId: String): BalanceMeModel

    /**
     * amount, bonusAmount and promotionId may be null, whereas requestTopUp
     * takes amount as a String.
     */
    suspend fun submitTopUpOrder(regionCode: String, paymentMethodId: String, amount: Int?, currency: String?, couponId: String?, bonusAmount: Int?, promotionId: Int?): BalanceItemResponse
}
