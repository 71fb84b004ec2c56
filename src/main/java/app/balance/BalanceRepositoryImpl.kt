/*
 * Fetches the balance through the remote data source and keeps the last mapped result in memory.
 * fetchBalance goes to the network when fromRemote is true or nothing is stored yet, wraps the
 * call in safeApiCall, maps the response with PriceDataMapper.toPriceItem and stores it before
 * returning; otherwise it returns the stored value unchanged.
 */
package app.balance

import app.balance.model.BalanceDataModel as BalanceData
import app.datasource.balance.BalanceRemoteDataSource
import balance.BalanceRepository
import app.pricing.mapper.PriceDataMapper
import io.cyvenor.tada.rider.network.core.utils.safeApiCall

class BalanceRepositoryImpl(
    private val balanceRemoteDataSource: BalanceRemoteDataSource
) : BalanceRepository {

    // Last fetched balance, reused unless a remote refresh is requested
    private var balanceData: BalanceData? = null

    override suspend fun fetchBalance(
        fromRemote: Boolean,
        rideVehicleType: String,
        currency: String
    ): BalanceData {
        return if (fromRemote || balanceData == null) {
            safeApiCall {
                balanceRemoteDataSource.fetchBalance(
                    refresh = fromRemote,
                    ownerUuid = rideVehicleType,
                    currency = currency
                )
            }.let { balanceOutputDataSourceModel ->
                PriceDataMapper.toPriceItem(balanceOutputDataSourceModel)
                    .also { balanceData = it }
            }
        } else {
            // Safe to assert here because the branch above runs whenever balanceData is null, and
            // it is only ever assigned mapped results.
            balanceData!!
        }

    }

}
