package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import kotlinx.coroutines.CoroutineDispatcher

class ShouldFetchUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
) : BaseUseCase<ShouldFetchUseCase.Param, Any>(dispatcher) {
    /**
     * Omitting the flag forwards true to updateNotificationSetting; the result is returned untyped
     * as Any.
     */
    data class Param(val shouldFetch: Boolean = true)

    override suspend fun execute(params: Param): Any {
        return userDataSource.updateNotificationSetting(params.shouldFetch)
    }
}
