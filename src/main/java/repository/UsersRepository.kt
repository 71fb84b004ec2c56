package repository

import app.deeplink2.DeepLinkAction
import app.user.model.CouponDataInput
import app.user.model.UserDataModel
import java.util.Date

/**
 * The user store: the signed-in user, its insider id, tokens and flags kept in preferences and the
 * data store (user.UserRepositoryImpl). The use cases call some members under other names; those
 * are given at the end and lead to the same members.
 */
interface UsersRepository {
    suspend fun fetchUser(): UserDataModel

    suspend fun loadUserProfile(login: String, password: String): CouponDataInput

    suspend fun saveSessionExpiry(uuid: String, at: Date)

    suspend fun clearSession()

    suspend fun getTimestamp(uuid: String): Date?

    suspend fun fetchUserInfo(currentUserId: String): Any?

    suspend fun getEnvironment(): String?

    suspend fun syncUser(uid: String, username: String)

    suspend fun getStoredToken(): String?

    suspend fun isLoggedIn(): Boolean

    suspend fun updateAccount(uid: String, autoBiometricLogin: Boolean)

    suspend fun getStoredSetting(): String?

    suspend fun setStoredSetting(value: String)

    suspend fun getSessionFlag(): String?

    suspend fun getPendingCount(): Boolean

    suspend fun getUser(): DeepLinkAction?

    suspend fun clearCache()

    suspend fun setTimestamp(millis: Long)

    suspend fun setUser(user: DeepLinkAction?)

    suspend fun getAccountId(): String?

    suspend fun getInsiderId(): String? = getStoredSetting()

    suspend fun updateInsiderId(userId: String, insiderId: String) = syncUser(userId, insiderId)

    suspend fun getUserId(): String = getAccountId().orEmpty()

    suspend fun saveInitializationVector(initializationVector: String) = setStoredSetting(initializationVector)

    suspend fun getVerificationEmailSentDate(uuid: String): Date? = getTimestamp(uuid)

    suspend fun saveRefreshToken(encryptedRefreshToken: String, checkAutoBiometricLogin: Boolean) =
        updateAccount(encryptedRefreshToken, checkAutoBiometricLogin)

    suspend fun saveTimestamp(timestamp: Long) = setTimestamp(timestamp)

    suspend fun getOwner(): String = getUserId()

    suspend fun saveLoginTime(uuid: String, at: Date) = saveSessionExpiry(uuid, at)

    /** No access token is stored: the rider isn't logged in. */
    suspend fun isTokenEmpty(): Boolean = !isLoggedIn()

    /** The encrypted long refresh token kept for biometric login. */
    suspend fun getServer(): String? = getStoredToken()

    /** The initialization vector of that encryption. */
    suspend fun getModel(): String? = getEnvironment()

    /** The account biometric login was linked to. */
    suspend fun getSavedUserId(): String? = getSessionFlag()
}
