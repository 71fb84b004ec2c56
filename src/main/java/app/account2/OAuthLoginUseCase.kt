package app.account2

import app.channel.BaseUseCase
import app.data.AccountApi
import io.cyvenor.tada.rider.data.legacy.easiway.params.OAuthParam
import kotlinx.coroutines.CoroutineDispatcher

class OAuthLoginUseCase(
    dispatcher: CoroutineDispatcher,
    private val userDataSource: AccountApi
) : BaseUseCase<OAuthParam, Any>(dispatcher) {
    /**
     * Returns the login result untyped, as Any, straight from the account API.
     */
    override suspend fun execute(parameters: OAuthParam): Any {
        return userDataSource.login(parameters)
    }
}
