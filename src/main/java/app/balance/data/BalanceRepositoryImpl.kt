/*
 * Fetches the balance through ApiService inside safeApiCall, then turns the result into a balance
 * model with BalanceMapper.
 */
package app.balance.data

import app.datasource.balance.BalanceRemoteDataSource
import app.balance.service.ApiService
import balance.BalanceMapper
import io.cyvenor.tada.rider.network.core.utils.safeApiCall

class BalanceRepositoryImpl(private val balanceService: ApiService) : BalanceRemoteDataSource {

    /**
     * Passes target and productUid unchanged to fetchBalanceMe.
     */
    override suspend fun fetchBalance(
        isMe: Boolean,
        target: String?,
        productUid: String?,
    ) = BalanceMapper.toBalanceModel(
        safeApiCall { balanceService.fetchBalanceMe(target, productUid) },
    )
}
