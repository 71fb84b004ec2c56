/*
 * Implements UserRepository by wrapping each call to AuthService or BasicUserApi in safeApiCall,
 * and maps user and referral responses through UserMapper. The methods share no state beyond the
 * three injected collaborators, so they can be called in any order.
 */
package app.user.network

import app.user.repository.UserRepository
import app.usermapper.UserMapper
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import io.cyvenor.tada.rider.network.core.utils.safeApiCall
import io.cyvenor.tada.rider.network.users.impl.model.ChangeInsiderIdParam

class UserRepositoryImpl(
    private val apiService: AuthService,
    private val basicApiService: BasicUserApi,
    private val mapper: UserMapper
)
    : UserRepository {

    companion object {
    }

    override suspend fun getUser() = safeApiCall { mapper.mapUser(apiService.getUser()) }

    /**
     * Returns only the refresh_token field of the response and does not pass it through the
     * mapper.
     */
    override suspend fun getLongRefreshToken(token: String) =
        safeApiCall { apiService.getLongRefreshToken(OAuthParam(refresh_token = token, imei = token)).refresh_token }

    override suspend fun changeInsiderId(userId: String, insiderId: String) =
        safeApiCall { mapper.mapUser(apiService.changeInsiderId(userId, ChangeInsiderIdParam(insiderId))) }

    /**
     * The only call that goes through basicApiService rather than apiService.
     */
    override suspend fun getReferralInfo(userId: String, referralCode: String) =
        safeApiCall { mapper.mapReferralInfo(basicApiService.getReferralNoticeInfo(userId, referralCode, "Rider", "Rider")) }
}
