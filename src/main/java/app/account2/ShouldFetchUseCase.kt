/*
 * Passes the flag straight to updateNotificationSetting and returns whatever that call gives,
 * untyped.
 */
package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import kotlinx.coroutines.CoroutineDispatcher

class ShouldFetchUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi,
) : BaseUseCase<ShouldFetchUseCase.FetchParam, Any?>(dispatcher) {
    /**
     * Defaults to true when built without an argument.
     */
    data class FetchParam(val shouldFetch: Boolean = true)

    override suspend fun execute(params: FetchParam): Any? {
        return userDataSource.updateNotificationSetting(params.shouldFetch)
    }
}
