package app.balance.service

import io.cyvenor.tada.rider.network.balance.impl.response.BalanceResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The balance service's call for the signed-in user's balance. */
interface ApiService {
    @GET("/balancesvc/v4/balance/me")
    suspend fun fetchBalanceMe(
        @Query("userModel") userModel: String?,
        @Query("region") region: String?,
    ): BalanceResponse
}
