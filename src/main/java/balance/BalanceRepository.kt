package balance

import app.balance.model.BalanceDataModel

/**
 * The rider's balance (app.balance.BalanceRepositoryImpl): the cached one, or fetched again when
 * asked or when none is cached.
 */
interface BalanceRepository {
    suspend fun fetchBalance(fromRemote: Boolean, rideVehicleType: String, currency: String): BalanceDataModel

    /** The balance under the name the balance use case reads it by. */
    suspend fun getBalance(shouldFetch: Boolean, serviceId: String, countryCode: String): BalanceDataModel =
        fetchBalance(shouldFetch, serviceId, countryCode)
}
