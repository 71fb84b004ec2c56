/*
 * Implements UsersRepository by delegating network calls to a remote source, mapping some results
 * through ModelMapper, and storing values in PreferenceStorage or a data store. Several methods
 * pass straight through to a preference getter or setter whose name differs from the method's own.
 * One value, the current user, is held only in memory.
 */
package user

import repository.UsersRepository
import app.mapping4.ModelMapper
import app.preferences.PreferenceStorage
import app.deeplink2.DeepLinkAction
import java.util.Date
import app.user.repository.UserRepository

class UserRepositoryImpl(
    private val usersRemoteDataSource: UserRepository,
    private val preference: PreferenceStorage,
    private val dataStore: io.cyvenor.tada.rider.datastore.datastore.TadaDataStore,
    private val mapper: ModelMapper,
) : UsersRepository {
    /**
     * The remote result is passed through mapper.mapPage before it is returned.
     */
    override suspend fun fetchUser() = mapper.mapPage(usersRemoteDataSource.fetchUser())

    override suspend fun loadUserProfile(
        login: String,
        password: String,
    ) = mapper.mapTag(
        usersRemoteDataSource.loadUserProfile(
            login,
            password,
        ),
    )

    override suspend fun saveSessionExpiry(
        uuid: String,
        at: Date,
    ) {
        // Saved under the given uuid; getTimestamp reads the same entry back.
        dataStore.saveSkippedEmailVerificationAt(
            uuid,
            at,
        )
    }

    override suspend fun clearSession() {
        preference.markIgnoredBefore()
    }

    override suspend fun getTimestamp(uuid: String): Date? =
        dataStore.getSkippedEmailVerificationAt(uuid).let {
            // The stored value is read as epoch milliseconds, so 1000 becomes Date(1000); a
            // missing entry yields null.
            if (it != null) Date(it) else null
        }

    override suspend fun fetchUserInfo(currentUserId: String) = usersRemoteDataSource.fetchUserInfo(currentUserId)

    override suspend fun getEnvironment() = preference.getInitializationVector()

    override suspend fun syncUser(
        uid: String,
        username: String,
    ) {
        // Only the insiderId of the remote result is kept, and getStoredSetting reads it back.
        val nonNullOptInResult = usersRemoteDataSource.syncUser(uid, username)
        preference.setSavedInsiderId(nonNullOptInResult.insiderId)
    }

    override suspend fun getStoredToken(): String? = preference.getCryptoLongRefreshToken()

    override suspend fun isLoggedIn(): Boolean {
        val token = preference.getAccessToken()
        // A missing, empty or whitespace-only access token, such as "  ", counts as logged out.
        return !token.isNullOrBlank()
    }

    override suspend fun updateAccount(
        uid: String,
        autoBiometricLogin: Boolean,
    ) {
        preference.setCryptoLongRefreshToken(uid)
        // Copies whatever getUuid2 holds at this moment into the entry that getSessionFlag reads.
        preference.setLinkBiometricToUuid(preference.getUuid2())
        preference.setCheckAutoBiometricLogin(autoBiometricLogin)
    }

    override suspend fun getStoredSetting(): String? = preference.getSavedInsiderId()

    override suspend fun setStoredSetting(value: String) {
        // Writes the entry that getEnvironment reads back.
        preference.setInitializationVector(value)
    }

    override suspend fun getSessionFlag(): String? = preference.getLinkBiometricToUuid()

    override suspend fun getPendingCount(): Boolean = preference.isRecommendBiometricDue

    /**
     * Set by setUser and read by getUser; it is never persisted, so it is lost with this instance.
     */
    private var currentUser: DeepLinkAction? = null

    override suspend fun getUser(): DeepLinkAction? = currentUser

    override suspend fun clearCache() {
        preference.markAppRated()
    }

    override suspend fun setTimestamp(millis: Long) {
        // Writes a preference entry, not the data store entry that getTimestamp reads.
        preference.setCheckRecommendBiometric(millis)
    }

    override suspend fun setUser(user: DeepLinkAction?) {
        currentUser = user
    }

    override suspend fun getAccountId(): String? = preference.getUuid2()
}
