package balance

import datasource.balance.BalanceDataSourceModel
import io.cyvenor.tada.rider.network.balance.impl.response.BalanceResponse

/** The call form of the balance response mapping in BalanceMapper.kt, as the remote source makes it. */
object BalanceMapper {
    fun toBalanceModel(input: BalanceResponse): BalanceDataSourceModel = input.toBalanceModel()
}
