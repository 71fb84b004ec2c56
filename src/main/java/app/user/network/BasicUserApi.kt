package app.user.network

import io.cyvenor.tada.rider.network.users.impl.model.ReferralInfoResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The user API's calls made without a signed-in rider (app.api4.ApiServices builds it). */
interface BasicUserApi {
    @GET("/membersvc/api/referral-reward-rules")
    suspend fun getReferralNoticeInfo(
        @Query("region") regionId: String?,
        @Query("locale") locale: String?,
        @Query("inviterType") inviterType: String?,
        @Query("inviteeType") inviteeType: String?,
    ): ReferralInfoResponse
}
