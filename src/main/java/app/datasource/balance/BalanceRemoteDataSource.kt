package app.datasource.balance

import datasource.balance.BalanceDataSourceModel

/**
 * The balance service's answer for a balance owner in a currency (app.balance.data.BalanceRepositoryImpl);
 * refresh says whether a fresh answer is asked for.
 */
interface BalanceRemoteDataSource {
    suspend fun fetchBalance(refresh: Boolean, ownerUuid: String?, currency: String?): BalanceDataSourceModel
}
