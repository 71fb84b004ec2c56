package app.time.joda

import app.bridge.FlagHandler
import app.data.AccountApi
import app.mapper2.UserMapper
import io.cyvenor.tada.rider.data.legacy.easiway.UserModel

class UserRepositoryImpl(
    private val userDataSource: AccountApi,
    private val userDataToDomainMapper: UserMapper
) : FlagHandler {
    /**
     * Any failure from the API or the mapper propagates to the caller, and nothing is cached.
     */
    override suspend fun getUser(isEnable: Boolean) = run {
        val apiResponse: UserModel = userDataSource.getUser(isEnable)
        userDataToDomainMapper.map(apiResponse)
    }
}

/** The signed-in user: the cached one unless refreshed or none is cached, then fetched. */
private suspend fun AccountApi.getUser(forceRefresh: Boolean): UserModel =
    updateNotificationSetting(forceRefresh) ?: getUserSettings()

private fun UserMapper.map(input: UserModel) = toDomain(input)
