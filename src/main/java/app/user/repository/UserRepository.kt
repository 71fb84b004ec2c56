package app.user.repository

import app.datasource.ReferralInfoDataSourceModel
import app.datasource.TagDataSourceModel
import app.datasource.UserDataSourceModel

/**
 * The user API as the user store reads it (app.user.network.UserRepositoryImpl): the signed-in
 * user, a long refresh token, the Insider id change and the referral notice. user.UserRepositoryImpl
 * calls the same members under other names; those are given at the end and lead to them.
 */
interface UserRepository {
    suspend fun getUser(): UserDataSourceModel

    suspend fun getLongRefreshToken(token: String): String?

    suspend fun changeInsiderId(userId: String, insiderId: String): UserDataSourceModel

    suspend fun getReferralInfo(userId: String, referralCode: String): ReferralInfoDataSourceModel

    suspend fun fetchUser(): UserDataSourceModel = getUser()

    /** The referral notice for the region and locale, its enabled flag as the tag's value. */
    suspend fun loadUserProfile(region: String, locale: String): TagDataSourceModel =
        TagDataSourceModel(getReferralInfo(region, locale).enabled.toString())

    suspend fun fetchUserInfo(currentUserId: String): String? = getLongRefreshToken(currentUserId)

    suspend fun syncUser(uid: String, insiderId: String): UserDataSourceModel = changeInsiderId(uid, insiderId)
}
