/*
 * Builds a paging request for rider balance transactions and passes it to the top-up API's
 * observeTopUpState. The request uses the stored region, and the type, start and end from Param,
 * any of which may be null.
 */
package wallet

import app.channel.SafeCallUseCase
import app.data.TopUpApi
import app.paging.BalancePagingSource
import app.preferences.PreferenceStorage
import io.cyvenor.tada.rider.data.legacy.app.TransactionUserModel
import io.cyvenor.tada.rider.model.region.Region
import kotlinx.coroutines.CoroutineDispatcher
import io.cyvenor.tada.rider.data.legacy.app.BalanceItem

class FetchTransactionHistoryUseCase(
    dispatcher: CoroutineDispatcher,
    private val walletDataSource: TopUpApi,
    private val preference: PreferenceStorage
) : SafeCallUseCase<FetchTransactionHistoryUseCase.Param, BalanceItem>(dispatcher) {
    /**
     * The region comes from stored preferences, not from location; a missing region model or an
     * unknown country falls back to Cambodia's code.
     */
    override suspend fun doRequest(param: Param) = walletDataSource.observeTopUpState(
        BalancePagingSource.RequestParam(
            TransactionUserModel.RIDER.str,
            Region.fromCode(preference.regionModel?.country)?.code ?: Region.CAMBODIA.code,
            param.type,
            param.start,
            param.end,
            20,
            20
        )
    )

    data class Param(
        val type: Int?,
        val start: String?,
        val end: String?
    )
}
